/*
 * Concrete binding for a layout that is only a FrameLayout root. There are no id-mapped views,
 * variables or observed fields, so the dirty bits only record a pending rebind, and
 * executeBindings merely clears them.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class FrameLayoutBinding extends FrameBindingBase {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Null means mapBindings maps no views by id, leaving only the root in slot 0.
     */
    private static final SparseIntArray viewsWithIds = null;
    private long dirtyFlags;
    private final FrameLayout rootLayout;

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    public FrameLayoutBinding(DataBindingComponent dataBindingComponent, View view) {
        // An array size of 1 holds just the root.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 1, includedLayouts, viewsWithIds));
    }

    private FrameLayoutBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0);
        // All bits are set first, then invalidateAll narrows them to 1, so hasPendingBindings is
        // true until the first executeBindings.
        this.dirtyFlags = -1;
        this.rootLayout = (FrameLayout) objArr[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
