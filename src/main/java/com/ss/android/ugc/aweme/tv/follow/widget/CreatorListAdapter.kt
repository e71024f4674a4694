/*
 * Adapts a list of UserWithAweme items into creator cards for a RecyclerView, building
 * FollowCardViewHolder rows and a status footer on top of DataAdapter's item list and footer
 * fields. Every card holder gets the same FollowViewModel, so follow clicks from all rows go
 * through one handler. The footer combines a DmtStatusView with an empty view and a retry view,
 * configured from the inherited color, text and movement settings.
 */
package com.ss.android.ugc.aweme.tv.follow.widget

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.ss.android.ugc.aweme.common.adapter.DataAdapter
import com.ss.android.ugc.aweme.friends.model.UserWithAweme
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.follow.viewmodel.FollowViewModel

class CreatorListAdapter(private val followHandler: FollowViewModel) : DataAdapter<UserWithAweme>() {

    /**
     * Does nothing when the item list is null or the holder is missing. The position indexes the
     * list directly, so it must lie within the list's bounds. Content holders are cast to
     * FollowCardViewHolder, which is the only type createContentHolder produces.
     */
    override fun bindContent(viewHolder: RecyclerView.ViewHolder?, position: Int) {
        val list = items ?: return
        val holder = viewHolder as FollowCardViewHolder? ?: return
        holder.bind(list[position], position)
    }

    override fun createContentHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent?.context).inflate(R.layout.tv_item_discover_creator, parent, false)
        return FollowCardViewHolder(view, followHandler)
    }

    /**
     * The cast and the non-null assertion below require the parent to be a RecyclerView with a
     * layout manager already set. A null parent gets an empty footer, which is returned without
     * being stored in footerHolder.
     */
    override fun createFooterHolder(viewGroup: ViewGroup?): RecyclerView.ViewHolder {
        if (viewGroup == null) return FooterViewHolder(null, null)

        val statusView = DmtStatusView(viewGroup.context)
        // Full width, with the height taken from getFooterHeight; the grid's own layout params (the
        // leanback grid reads its own kind from every row).
        statusView.layoutParams = (viewGroup as RecyclerView).layoutManager!!.generateLayoutParams(
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getLoadMoreHeight(viewGroup)))

        val emptyContentView =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.view_default_empty_list, null) as TextView
        if (emptyTextColor != 0) {
            emptyContentView.setTextColor(emptyTextColor)
        }
        if (emptyTextRes != 0) {
            emptyContentView.setText(emptyTextRes)
        }
        // This runs after the resource text, so when both emptyTextRes and emptyText are set,
        // emptyText is the one that shows.
        if (emptyText != null) {
            emptyContentView.text = emptyText
        }
        if (movementMethod != null) {
            emptyContentView.movementMethod = movementMethod
        }
        emptyContentView.gravity = Gravity.CENTER

        val errorContentView =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.view_default_retry_list, null) as TextView
        errorContentView.setText(R.string.load_status_click_retry)
        errorContentView.gravity = Gravity.CENTER
        if (retryTextColor != 0) {
            errorContentView.setTextColor(retryTextColor)
        }

        statusView.setBuilder(
            DmtStatusView.StatusViewBuilder.create(viewGroup.context)
                .setEmptyView(emptyContentView)
                .setErrorView(errorContentView)
        )
        footerHolder = FooterViewHolder(statusView, errorContentView)
        return footerHolder
    }
}
