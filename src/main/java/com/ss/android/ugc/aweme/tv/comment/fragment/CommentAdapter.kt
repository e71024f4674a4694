/*
 * Backs a comment list whose first row is a comment-count header, followed by comment rows and a
 * load-status footer. getDataSize reserves one extra slot for the header, getContentViewType marks
 * position 0 as the header, and bindContent shifts every other position down by one to index
 * items. The header shows the value from setCommentCount, so that value should be set before the
 * header row is bound.
 */
package com.ss.android.ugc.aweme.tv.comment.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.ss.android.ugc.aweme.comment.model.Comment
import com.ss.android.ugc.aweme.common.adapter.DataAdapter
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.utils.drawable.getDrawable

class CommentAdapter : DataAdapter<Comment>() {
    /**
     * Total shown in the header row; it is kept apart from items.size, so it need not match the
     * number of loaded comments.
     */
    private var commentCount = 0

    fun setCommentCount(count: Int) {
        commentCount = count
    }

    override fun bindContent(holder: RecyclerView.ViewHolder?, position: Int) {
        // Position 0 is always the header; with three items, position 3 binds items[2].
        if (position == 0) {
            (holder as CommentCountViewHolder).bindCount(commentCount)
        } else {
            (holder as CommentViewHolder).bind(items[position - 1])
        }
    }

    override fun createContentHolder(group: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_COMMENT_COUNT) {
            CommentCountViewHolder(
                LayoutInflater.from(
                    group?.context
                ).inflate(R.layout.tv_item_comment_count, group, false)
            )
        } else CommentViewHolder(
            LayoutInflater.from(
                group?.context
            ).inflate(R.layout.item_comment, group, false).apply {
                // Item views are restyled after inflation: content and name use the default
                // typeface at 13sp, the name gets a fixed ARGB color, and the root gets the
                // side-nav background. Each lookup is null-safe, so a layout lacking one of these
                // ids is simply left unstyled there.
                this.findViewById<TextView>(R.id.tv_comment_content)?.apply {
                    typeface = Typeface.DEFAULT
                    textSize = 13f
                }
                this.findViewById<TextView>(R.id.tv_name)?.apply {
                    typeface = Typeface.DEFAULT
                    setTextColor(Color.parseColor("#80F1F1F1"))
                    textSize = 13f
                }
                this.findViewById<View>(R.id.root)?.background =
                    getDrawable(this.context, R.drawable.bg_comment_side_nav)
            }
        )
    }

    override fun createFooterHolder(group: ViewGroup?): RecyclerView.ViewHolder {
        // Without a parent there is no context to build views from, so the holder gets neither a
        // status view nor a retry view.
        if (group == null) {
            return FooterViewHolder(null, null)
        }
        val statusView = DmtStatusView(group.context)
        // Width -1 fills the parent; the height comes from getLoadMoreHeight.
        statusView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, getLoadMoreHeight(group))
        val emptyView = LayoutInflater.from(group.context)
            .inflate(R.layout.view_default_empty_list, null) as TextView
        // Zero means unset for the color and the string resource; emptyText is applied after
        // emptyTextRes, so a non-null emptyText overrides the resource text.
        if (emptyTextColor != 0) {
            emptyView.setTextColor(emptyTextColor)
        }
        if (emptyTextRes != 0) {
            emptyView.setText(emptyTextRes)
        }
        if (emptyText != null) {
            emptyView.text = emptyText
        }
        if (movementMethod != null) {
            emptyView.movementMethod = movementMethod
        }
        emptyView.gravity = Gravity.CENTER
        val retryView = LayoutInflater.from(group.context)
            .inflate(R.layout.view_default_retry_list, null) as TextView
        retryView.setText(R.string.load_status_click_retry)
        retryView.gravity = Gravity.CENTER
        if (retryTextColor != 0) {
            retryView.setTextColor(retryTextColor)
        }
        statusView.setBuilder(
            DmtStatusView.Builder.create(group.context)
                .setEmptyView(emptyView)
                .setErrorView(retryView)
        )
        footerHolder = FooterViewHolder(statusView, retryView)
        return footerHolder
    }

    override fun getDataSize(): Int {
        // Adds one to the base count for the header row.
        return super.getDataSize() + 1
    }

    override fun getContentViewType(position: Int): Int {
        return when {
            position == 0 -> {
                VIEW_TYPE_COMMENT_COUNT
            }
            // Positions 1 through items.size are comments; any later position falls back to the
            // base type.
            position < items.size + 1 -> {
                VIEW_TYPE_COMMENT
            }
            else -> {
                super.getContentViewType(position)
            }
        }
    }

    companion object {
        /**
         * createContentHolder only checks for the header value, so any other view type gets a
         * comment holder.
         */
        private const val VIEW_TYPE_COMMENT = 2
        private const val VIEW_TYPE_COMMENT_COUNT = 1
    }
}
