package com.ss.android.ugc.aweme.tv.search.v2.ui.result

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.lighten.loader.SmartCircleImageView
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchResultUser
import com.ss.android.ugc.aweme.tv.search.v2.ui.util.UserCardBinder
import com.ss.android.ugc.aweme.tv.utils.drawable.ViewUtils

/**
 * The USER_LISTS row of the search results: one card per found user (avatar, names, followers).
 * A click reports the user, its position in the row and the row's index; each card reports its
 * show event (the user's onShow) when it is attached.
 */
class UserListAdapter(
    private val items: List<SearchResultUser>,
    private val onItemClick: (User, Int, Int) -> Unit,
    private val row: Int,
) : RecyclerView.Adapter<UserListAdapter.UserViewHolder>() {

    /** True while the first card of the row holds focus (the row's start). */
    var isFirstItemFocused: Boolean = false
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.tv_search_result_user_list_item, parent, false)
        return UserViewHolder(view)
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun getItemCount(): Int = items.size

    inner class UserViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val avatar = view.findViewById<SmartCircleImageView>(R.id.top_user_avatar_image)
        private val name = view.findViewById<DmtTextView>(R.id.top_user_name_text_top)
        private val verification = view.findViewById<ImageView>(R.id.user_list_item_verification)
        private val id = view.findViewById<DmtTextView>(R.id.top_user_name_text_bottom)
        private val followers = view.findViewById<DmtTextView>(R.id.top_user_follower_count_text)
        private var boundItem: SearchResultUser? = null

        init {
            ViewUtils.addOnAttachListener(itemView) { boundItem?.let { it.onShow?.invoke(it) } }
        }

        fun bind(item: SearchResultUser, position: Int) {
            UserCardBinder.bindUserCard(avatar, name, verification, id, followers, item)
            itemView.setOnFocusChangeListener { _, hasFocus ->
                if (position == 0) isFirstItemFocused = hasFocus
            }
            itemView.setOnClickListener { onItemClick(item.user, position, row) }
            boundItem = item
        }
    }
}
