/*
 * Supplies TopCreatorViewHolder cards for a list of UserWithAweme items, inflating
 * item_recommended_user for each holder and binding the user at the holder's adapter position.
 * setUsers replaces the whole list and triggers a full rebind, and getItemCount follows that list.
 * When a card leaves the window, the base detach handling runs first and then the holder is reset.
 */
package com.ss.android.ugc.aweme.tv.follow.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.ugc.aweme.friends.model.UserWithAweme
import com.ss.android.ugc.aweme.homepage.lite.R

class CoverFlowAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var selectedPosition: Int = 0
    private var users: List<UserWithAweme> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because inflateViewHolder is the only place holders are created and it
        // only builds TopCreatorViewHolder.
        bindViewHolder(holder as TopCreatorViewHolder, position)
    }

    override fun getItemCount(): Int {
        return users.size
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        unbindViewHolder(holder as TopCreatorViewHolder)
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    /**
     * Replaces the creators shown and redraws the list.
     */
    fun setUsers(users: List<UserWithAweme>) {
        this.users = users
        notifyDataSetChanged()
    }

    private fun inflateViewHolder(parent: ViewGroup, viewType: Int): TopCreatorViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the item view to itself.
        val layout = inflater.inflate(R.layout.item_recommended_user, parent, false)
        return TopCreatorViewHolder(layout)
    }

    private fun bindViewHolder(holder: TopCreatorViewHolder, position: Int) {
        holder.bind(users[position])
    }

    private fun unbindViewHolder(holder: TopCreatorViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.reset()
    }
}
