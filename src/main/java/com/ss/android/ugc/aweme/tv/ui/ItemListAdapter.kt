/*
 * Adapter with a single view type. Subclasses create item views with createView and fill them with
 * bindView, while the adapter owns the item list and tells RecyclerView about changes.
 */
package com.ss.android.ugc.aweme.tv.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * base recycler view adapter adds or sets items.
 */
abstract class ItemListAdapter<D, C : View> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items: MutableList<D> = mutableListOf()

    abstract fun createView(context: Context): C

    abstract fun bindView(item: D, view: C, position: Int)

    class ItemViewHolder<C : View>(val view: C) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because every holder comes from createItemViewHolder, which ignores the
        // view type.
        bindItem(holder as ItemViewHolder<C>, position)
    }

    override fun onCreateViewHolder(
        group: ViewGroup,
        i: Int
    ): RecyclerView.ViewHolder {
        return createItemViewHolder(group, i)
    }

    private fun createItemViewHolder(
        group: ViewGroup,
        i: Int
    ): ItemViewHolder<C> {
        return ItemViewHolder(createView(group.context))
    }

    private fun bindItem(
        holder: ItemViewHolder<C>,
        position: Int
    ) {
        bindView(items[position], holder.view, position)
    }

    override fun getItemCount() = items.size

    fun setItems(list: List<D>) {
        // Copies the given elements into the adapter's own list, then redraws every row.
        items.clear()
        items += list
        notifyDataSetChanged()
    }

    fun addItems(list: List<D>) {
        val oldSize = items.size
        items += list
        // Only the appended range is announced: with 5 items and 3 new ones, positions 5 to 7 are
        // reported as inserted.
        notifyItemRangeInserted(oldSize, list.size)
    }
}
