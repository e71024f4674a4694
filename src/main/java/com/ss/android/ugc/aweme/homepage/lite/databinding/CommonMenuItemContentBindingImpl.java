/*
 * Maps a LinearLayout root and two text views into a three-slot array and gives slots 1 and 2 to
 * the base class. The constructor then clears the root's plain tag, records itself on root and
 * calls invalidateAll(). The dirty mask is its only state: invalidateAll() sets 0x1,
 * executeBindings() sets 0, and hasPendingBindings() reports whether it is non-zero.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public final class CommonMenuItemContentBindingImpl extends CommonMenuItemContentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // personalized_content1 goes to slot 1 and personalized_content2 to slot 2, which is the
        // order the constructor reads them in.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.personalized_content1, 1);
        sViewsWithIds.put(R.id.personalized_content2, 2);
    }
    // views
    private final LinearLayout rootLayout;
    /**
     * Every bit is set so that hasPendingBindings() reports true until invalidateAll() sets 0x1 during construction.
     */
    private long mDirtyFlags = -1L;

    public CommonMenuItemContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0 and the two mapped views at 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CommonMenuItemContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (DmtTextView) bindings[1]
            , (DmtTextView) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override 
    public final void invalidateAll() {
        synchronized(this) {
            // The bit stays set until executeBindings() clears it, so hasPendingBindings() reports true in the meantime.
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
                // Clears the mask without touching either text view.
                mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, so no field change marks this binding dirty.
        return false;
    }
}
