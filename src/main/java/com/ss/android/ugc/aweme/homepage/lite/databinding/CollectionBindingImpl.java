/*
 * Constructs the collection binding from an inflated ConstraintLayout root. mapBindings returns
 * the root plus the name text, the video-count text and the grid FrameLayout, and these go to the
 * superclass in slot order 1, 2, 3. No variables are bound, so invalidateAll, hasPendingBindings
 * and executeBindings only set, read and clear one lock-guarded dirty flag, and onFieldChange
 * reports no change.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public final class CollectionBindingImpl extends CollectionBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    private final ConstraintLayout mBoundView0;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Returns true for any variable id and ignores the value.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    static {
        sViewsWithIds.put(R.id.collection_name, 1);
        sViewsWithIds.put(R.id.collection_video_count, 2);
        sViewsWithIds.put(R.id.collection_video_grid, 3);
    }

    public CollectionBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Four slots: root 0, collection_name 1, collection_video_count 2, collection_video_grid
        // 3.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private CollectionBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, 0, (DmtTextView) objArr[1], (DmtTextView) objArr[2], (FrameLayout) objArr[3]);
        this.mBoundView0 = (ConstraintLayout) objArr[0];
        // Clears the root's mapping tag once mapBindings has used it.
        this.mBoundView0.setTag(null);
        setRootTag(view);
        // Raises the dirty flag and schedules the first executeBindings through requestRebind.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
