/*
 * Connects an inflated user list layout to UserListBindingBase's fields: a vertical grid, a top
 * overlay and a feedback view. The public constructor collects the root and three id-mapped views
 * into a four-slot array with mapBindings, and the private constructor hands them to the
 * superclass by slot. Nothing is bound or observed, so the dirty flag only marks a pending pass.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ss.android.ugc.aweme.homepage.lite.R;

@SuppressWarnings("unchecked")
public final class UserListBinding extends UserListBindingBase  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These ids take slots 1 to 3, after the root in slot 0, so mapBindings gets 4.
        sViewsWithIds.put(R.id.user_list, 1);
        sViewsWithIds.put(R.id.top_overlay, 2);
        sViewsWithIds.put(R.id.feedback_status, 3);
    }
    // views
    private final FrameLayout rootView;

    public UserListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private UserListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in parameter order: feedback from slot 3, overlay from slot 2, then grid from
        // slot 1. The 0 means no observed local fields.
        super(bindingComponent, root, 0
            , (com.ss.android.ugc.aweme.tv.profilev2.ui.ProfileGenericFeedback) bindings[3]
            , (android.view.View) bindings[2]
            , (androidx.leanback.widget.VerticalGridView) bindings[1]
            );
        // The root must be a FrameLayout for this cast to succeed.
        this.rootView = (android.widget.FrameLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag with 1 and schedules the first pass.
        invalidateAll();
    }
    // Invalidate all binding expressions and request a re-bind to capture bindings changes.
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            // With no expressions, a pass only clears the pending flag.
            mDirtyFlags = 0L;
        }
    }
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any variable id is reported as accepted, and nothing is stored.
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never requests a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
