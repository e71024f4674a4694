/*
 * Holds the list of items of type T behind a load-more list, and reports that list's size as the
 * data count that the footer and empty handling in the parent classes work from. setItems swaps
 * the list and requests a full refresh. An observer registered in the constructor copies
 * getItemCount() into itemCount after change, insert, remove and move notifications, so the cached
 * count follows the adapter.
 */
package com.ss.android.ugc.aweme.common.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

//含有list的adapter
public abstract class DataAdapter<T> extends LoadMoreAdapter {
    /**
     * Set through setItems so that the refresh is requested. Changes made to this list in place
     * reach the view only after a notify call.
     */
    public List<T> items;
    static final String TAG2 = "a";
    /**
     * Includes the footer row. It is 0 whenever the data is empty, because
     * LoadMoreAdapter.getItemCount returns 0 in that case.
     */
    protected int itemCount;

    public DataAdapter() {
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public final void onChanged() {
                DataAdapter.this.itemCount = DataAdapter.this.getItemCount();
            }

            @Override
            public final void onItemRangeChanged(int startPos, int itemCount) {
                DataAdapter.this.itemCount = DataAdapter.this.getItemCount();
            }

            @Override
            public final void onItemRangeInserted(int startPos, int itemCount) {
                DataAdapter.this.itemCount = DataAdapter.this.getItemCount();
            }

            @Override
            public final void onItemRangeRemoved(int startPos, int itemCount) {
                DataAdapter.this.itemCount = DataAdapter.this.getItemCount();
            }

            @Override
            public final void onItemRangeMoved(int fromPos, int toPos, int itemCount) {
                DataAdapter.this.itemCount = DataAdapter.this.getItemCount();
            }
        });
    }

    public final void setItems(List<T> items) {
        // The given list is kept as is. Callers that mutate it afterwards still need to notify the
        // adapter.
        this.items = items;
        this.notifyDataSetChanged();
    }

    public final List<T> getItems() {
        return this.items;
    }

    @Override
    public int getDataSize() {
        // A null list counts as zero items, which makes getItemCount 0, so no footer is shown.
        return this.items == null ? 0 : this.items.size();
    }
}
