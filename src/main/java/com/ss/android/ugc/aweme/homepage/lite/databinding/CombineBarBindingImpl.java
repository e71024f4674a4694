/*
 * Binds a FrameLayout root that contains one included layout, and keeps a dirty mask that combines
 * its own invalidation (0x2) with change reports from the included binding (0x1). The constructor
 * maps two slots, gives slot 1 to the superclass, makes itself the container of the included
 * binding, tags the root and calls invalidateAll(). executeBindings() clears the mask and then
 * runs the included binding's pending work, while hasPendingBindings() checks both bindings.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ss.android.ugc.aweme.homepage.lite.R;

/**
 * Binding for a FrameLayout root that includes the tv_login_combine_bar layout, exposed as
 * includedBinding. Changes in that included binding mark this one dirty.
 */
public final class CombineBarBindingImpl extends IncludedLayoutBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are two slots: the view at index 0 contains the layout tagged
        // tv_login_combine_bar, and that layout's binding is stored at index 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"tv_login_combine_bar"},
            new int[] {1},
            new int[] {R.layout.tv_login_combine_bar});
        sViewsWithIds = null;
    }
    // views
    private final FrameLayout rootLayout;
    /**
     * Starts with every bit set, so hasPendingBindings() reports true until invalidateAll() runs at the end of construction.
     */
    private long mDirtyFlags = -1L;

    public CombineBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CombineBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (OtpLoginBindingBase) bindings[1]
            );
        setContainedBinding(includedBinding);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override 
    public final void invalidateAll() {
        synchronized(this) {
            // This is an assignment, not an OR, so a pending 0x1 is replaced by 0x2.
            mDirtyFlags = 0x2L;
        }
        // The included binding is reset before requestRebind() is called on this one.
        includedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // When its own mask is clear, the answer comes from the included binding; for example,
        // mask 0 with a dirty included binding still returns true.
        if (includedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCombineBar((OtpLoginBindingBase) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCombineBar(OtpLoginBindingBase CombineBar, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true, so mask 0x2 becomes 0x3; any other id
        // returns false and leaves the mask alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
                // The mask is cleared before the included binding runs, so a change flagged during
                // that run stays set for the next pass.
                mDirtyFlags = 0L;
        }
        executeBindingsOn(includedBinding);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for any variableId and stores nothing.
        return true;
    }
}
