/*
 * Collects the ConstraintLayout root and five views of the menu item layout into a six-slot array,
 * passes slots 1 to 5 to the base class and tags the root. It stores no variables and reacts to no
 * field changes, so its only state is a dirty mask that invalidateAll() sets to 0x1 and
 * executeBindings() clears without touching any view.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ss.android.ugc.aweme.homepage.lite.R;

public final class CommonMenuItemBindingImpl extends CommonMenuItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id maps to its slot in the array built by mapBindings; for example,
        // R.id.switch_view is slot 5, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.left_icon_view, 1);
        sViewsWithIds.put(R.id.menu_title, 2);
        sViewsWithIds.put(R.id.right_barrier, 3);
        sViewsWithIds.put(R.id.right_icon_view, 4);
        sViewsWithIds.put(R.id.switch_view, 5);
    }
    // views
    private final ConstraintLayout rootLayout;
    /**
     * Every bit is set until invalidateAll() sets 0x1, so hasPendingBindings() is true from the start.
     */
    private long mDirtyFlags = -1L;

    public CommonMenuItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: the root plus the five views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CommonMenuItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (Barrier) bindings[3]
            , (ImageView) bindings[4]
            , (SwitchCompat) bindings[5]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's plain view tag; setRootTag then records this binding on root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override 
    public final void invalidateAll() {
        synchronized(this) {
            // The bit is set before requestRebind() is called and stays set until executeBindings() clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
                // Only the mask is cleared; no view is updated, so this pass has no visible
                // effect.
                mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for any variableId and stores nothing.
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
