/*
 * Lays out a RecyclerView as data rows followed by one footer row at position getDataSize(), for
 * as long as showFooter is set. The footer is marked by view type Integer.MIN_VALUE, and
 * onCreateViewHolder and onBindViewHolder use that type to route to the footer hooks or the
 * content hooks that subclasses supply.
 */
package com.ss.android.ugc.aweme.common.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter that appends a footer item after the data items.
 */
public abstract class FooterAdapter extends RecyclerView.Adapter {
    protected boolean showFooter = true;

    abstract public RecyclerView.ViewHolder createFooterHolder(ViewGroup parent);

    abstract public RecyclerView.ViewHolder createContentHolder(ViewGroup parent, int viewType);

    abstract public void bindFooter(RecyclerView.ViewHolder holder);

    abstract public void bindContent(RecyclerView.ViewHolder holder, int position);

    abstract public int getDataSize();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return Integer.MIN_VALUE == viewType ? createFooterHolder(parent) : createContentHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == Integer.MIN_VALUE) {
            bindFooter(holder);
        } else {
            bindContent(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return showFooter ? getDataSize() + 1 : getDataSize();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 5 data items and the footer on, getItemCount is 6. Position 5 gets
        // MIN_VALUE and positions 0 to 4 get getContentViewType.
        if (showFooter
                && position == getDataSize()) {
            return Integer.MIN_VALUE;
        }
        return getContentViewType(position);
    }

    /**
     * Subclasses must not return Integer.MIN_VALUE here, because that row would then be created
     * and bound as the footer.
     */
    public int getContentViewType(int position) {
        return 0;
    }

}
