/*
 * Binds a layout whose root is itself a leanback VerticalGridView and exposes it as gridView. It
 * has no variables, observables or bound expressions. Its dirty flags only record that a rebind
 * was requested, and executeBindings clears them.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;

public final class VerticalGridBinding extends VerticalGridBindingBase {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Null because no view besides the root needs a slot.
     */
    private static final SparseIntArray viewIds = null;
    private long dirtyFlags = -1;

    public VerticalGridBinding(DataBindingComponent dataBindingComponent, View root) {
        // A single slot, 0, for the root grid.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 1, includes, viewIds));
    }

    private VerticalGridBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        super(dataBindingComponent, root, 0, (VerticalGridView) bindings[0]);
        // Clears the root's binding tag once the grid has been taken from slot 0.
        this.gridView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Value 1 marks a full invalidation and is the only bit this binding sets.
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
    public final boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id without storing anything.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Only clears the pending state; no view is touched.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int fieldId) {
        return false;
    }
}
