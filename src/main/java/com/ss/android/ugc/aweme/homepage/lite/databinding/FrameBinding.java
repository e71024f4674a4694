/*
 * Binds a layout made of one FrameLayout with no mapped children and no variables. Its only work
 * is tagging the root and tracking a dirty flag, which invalidateAll sets to 1 and executeBindings
 * clears.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class FrameBinding extends FrameBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no child ids are mapped, so mapBindings records only the root.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final FrameLayout root;
    private long mDirtyFlags = -1;

    public FrameBinding(DataBindingComponent component, View root) {
        // One slot, which holds the root.
        this(component, root, mapBindings(component, root, 1, sIncludes, sViewsWithIds));
    }

    private FrameBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0);
        // The root is kept only so its tag can be cleared below.
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and ignores the value.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass, because no view takes a bound value.
            this.mDirtyFlags = 0;
        }
    }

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
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                // Always false, since zero observed fields are registered.
                return false;
        }
    }
}
