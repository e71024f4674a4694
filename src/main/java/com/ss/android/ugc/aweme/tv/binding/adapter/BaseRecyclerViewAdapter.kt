/*
 * Base RecyclerView adapter that inflates one data-binding layout per view type and hands each
 * position's item to a subclass through bindItem. onCreateViewHolder asks getLayoutId for a
 * layout, inflates it with DataBindingUtil and wraps the root in a BaseViewHolder.
 * onBindViewHolder then recovers that binding from the view and passes it on with items[position].
 * While the adapter is attached, DataListCallback listens to the shared items list and turns each
 * change into the matching notify call, so edits through getItems, setList or appendList reach the
 * view.
 */
package com.ss.android.ugc.aweme.tv.binding.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

@Suppress("TooManyFunctions", "EmptyFunctionBlock", "StringLiteralDuplication")
abstract class BaseRecyclerViewAdapter<VDB : ViewDataBinding, M : Any>(
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for every position; the helpers at the bottom reassign it to the list a change
     * came from before notifying.
     */
    private var items: ObservableArrayList<M> = ObservableArrayList<M>();

    private val listCallback = DataListCallback()

    override fun onBindViewHolder(holderBase: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns a BaseViewHolder.
        bindViewHolder(holderBase as BaseViewHolder, position)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateViewHolder(parent, viewType)
    }

    /**
     * Returns the live list itself, so adding to or removing from it while attached fires
     * DataListCallback and updates the view.
     */
    fun getItems() : ObservableArrayList<M>{
        return items;
    }

    private fun inflateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutId = getLayoutId(viewType)

        // attachToParent is false because RecyclerView adds the item view itself; the binding
        // stays reachable from the root through DataBindingUtil.getBinding.
        val dataBinding = DataBindingUtil.inflate<VDB>(
            LayoutInflater.from(context),
            layoutId,
            parent,
            false
        )
        return BaseViewHolder(dataBinding.root)
    }

    override fun getItemCount(): Int = items.size

    /**
     * viewType comes from getItemViewType, which RecyclerView reports as 0 for every position
     * unless a subclass overrides it.
     */
    protected abstract fun getLayoutId(viewType: Int): Int

    open fun bindViewHolder(holder: BaseViewHolder, position: Int) {
        // Every holder's view is inflated with a binding in onCreateViewHolder; a view without one
        // (getBinding gives null) is left unbound.
        val dataBinding = DataBindingUtil.getBinding<VDB>(holder.itemView) ?: return
        bindItem(dataBinding, items[position], position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Listening starts only once attached, so list changes made earlier send no notify calls.
        items.addOnListChangedCallback(listCallback)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        items.removeOnListChangedCallback(listCallback)
    }

    protected abstract fun bindItem(binding: VDB, item: M, position: Int)

    class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view){
    }

    /**
     * Forwards each ObservableList event to the adapter's protected helpers, passing the changed
     * list along.
     */
    inner class DataListCallback :
        ObservableList.OnListChangedCallback<ObservableArrayList<M>>() {

        private fun replaceItems(newItems: ObservableArrayList<M>) {
            this@BaseRecyclerViewAdapter.replaceItems(newItems)
        }

        private fun changeRange(
            newItems: ObservableArrayList<M>,
            positionStart: Int,
            itemCount: Int
        ) {
            notifyRangeChanged(newItems, positionStart, itemCount)
        }

        private fun resetOnMove(
            newItems: ObservableArrayList<M>,
            fromPosition: Int,
            toPosition: Int,
            itemCount: Int
        ) {
            // A move refreshes the whole data set instead of notifying per item.
            this@BaseRecyclerViewAdapter.resetItems(newItems)
        }

        private fun insertRange(
            newItems: ObservableArrayList<M>,
            positionStart: Int,
            itemCount: Int
        ) {
            notifyRangeInserted(newItems, positionStart, itemCount)
        }

        private fun removeRange(
            newItems: ObservableArrayList<M>,
            positionStart: Int,
            itemCount: Int
        ) {
            notifyRangeRemoved(newItems, positionStart, itemCount)
        }

        override fun onChanged(sender: ObservableArrayList<M>) {
            this.replaceItems(sender)
        }

        override fun onItemRangeChanged(
            sender: ObservableArrayList<M>,
            positionStart: Int,
            itemCount: Int
        ) {
            this.changeRange(sender, positionStart, itemCount)
        }

        override fun onItemRangeMoved(
            sender: ObservableArrayList<M>,
            fromPosition: Int,
            toPosition: Int,
            itemCount: Int
        ) {
            this.resetOnMove(sender, fromPosition, toPosition, itemCount)
        }

        override fun onItemRangeInserted(
            sender: ObservableArrayList<M>,
            positionStart: Int,
            itemCount: Int
        ) {
            this.insertRange(sender, positionStart, itemCount)
        }

        override fun onItemRangeRemoved(
            sender: ObservableArrayList<M>,
            positionStart: Int,
            itemCount: Int
        ) {
            this.removeRange(sender, positionStart, itemCount)
        }
    }

    /**
     * notifyDataSetChanged skips item animations; the range helpers below keep them by reporting
     * only the affected positions.
     */
    protected fun replaceItems(newItems: ObservableArrayList<M>) {
        items = newItems
        notifyDataSetChanged()
    }

    protected fun notifyRangeChanged(
        newItems: ObservableArrayList<M>,
        positionStart: Int,
        itemCount: Int
    ) {
        items = newItems
        // Example: setting items[2] on a five-item list arrives as positionStart 2, itemCount 1,
        // so only row 2 rebinds.
        notifyItemRangeChanged(positionStart, itemCount)
    }

    protected fun resetItems(newItems: ObservableArrayList<M>) {
        items = newItems
        notifyDataSetChanged()
    }

    protected fun notifyRangeInserted(
        newItems: ObservableArrayList<M>,
        positionStart: Int,
        itemCount: Int
    ) {
        items = newItems
        notifyItemRangeInserted(positionStart, itemCount)
    }

    protected fun notifyRangeRemoved(
        newItems: ObservableArrayList<M>,
        positionStart: Int,
        itemCount: Int
    ) {
        items = newItems
        notifyItemRangeRemoved(positionStart, itemCount)
    }

    /**
     * Null clears the list. Otherwise the contents are replaced in place, so the same
     * ObservableArrayList keeps its callback; while attached, clear and addAll each fire a range
     * event before notifyDataSetChanged.
     */
    open fun setList(list: List<M>?){
        if (null == list){
            items.clear();
            notifyDataSetChanged();
        }else{
            // Returns without change when list holds the same elements, in the same order, as items.
            // Example: items [a, b, c] with list [a, b] become [a, b].
            if (items == list) return;
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Has no notify call of its own. Example: adding two items to a list of three fires
     * onItemRangeInserted with positionStart 3, itemCount 2, but only while attached.
     */
    fun appendList(list: List<M>){
        items.addAll(list)
    }


}
