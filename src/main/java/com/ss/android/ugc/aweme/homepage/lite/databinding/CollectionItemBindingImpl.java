/*
 * Concrete binding for the collection item. The public constructor has mapBindings collect four
 * views into an array, and the private constructor hands them to the parent's fields. The
 * dirty-flag methods keep the data binding rebind cycle running even though no values are bound: a
 * flag value of 1 marks a pending rebind, and executeBindings only clears it.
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

public final class CollectionItemBindingImpl extends CollectionItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Each id maps to its slot in the array that mapBindings returns; slot 0 is kept for the
        // root view, which is cast to ConstraintLayout.
        sparseIntArray.put(R.id.collection_name, 1);
        sViewsWithIds.put(R.id.collection_video_count, 2);
        sViewsWithIds.put(R.id.collection_video_grid, 3);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    private CollectionItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, 0, (DmtTextView) objArr[1], (DmtTextView) objArr[2], (FrameLayout) objArr[3], (ConstraintLayout) objArr[0]);
        // The -1 start value is overwritten at once by invalidateAll, which sets the single
        // pending bit and schedules executeBindings.
        this.mDirtyFlags = -1L;
        this.root.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    public CollectionItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean setVariable(int n, Object object) {
        // Stores nothing and reports every variable id as handled.
        return true;
    }

    @Override
    public final boolean onFieldChange(int n, Object object, int n2) {
        return false;
    }
}
