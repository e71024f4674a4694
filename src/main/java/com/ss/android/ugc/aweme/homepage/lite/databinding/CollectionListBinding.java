/*
 * Connects an inflated collection list layout, with a horizontal grid and a feedback view, to the
 * fields of CollectionListBindingBase. The public constructor gathers the root and the two
 * id-mapped views into a three-slot array with mapBindings, and the private constructor passes
 * them on by slot. There are no binding expressions, so the dirty flag only tracks whether a pass
 * is pending.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ss.android.ugc.aweme.homepage.lite.R;

@SuppressWarnings("unchecked")
public final class CollectionListBinding extends CollectionListBindingBase  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root, so these two ids take slots 1 and 2 and the array needs 3 entries.
        sViewsWithIds.put(R.id.collection_list, 1);
        sViewsWithIds.put(R.id.feedback_status, 2);
    }
    // views
    private final LinearLayout rootView;

    public CollectionListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CollectionListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the grid and slot 2 the feedback view; the 0 means no observed local fields.
        super(bindingComponent, root, 0
            , (androidx.leanback.widget.HorizontalGridView) bindings[1]
            , (com.ss.android.ugc.aweme.tv.profilev2.ui.ProfileGenericFeedback) bindings[2]
            );
        // The root must be a LinearLayout for this cast to succeed.
        this.rootView = (android.widget.LinearLayout) bindings[0];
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
            // With no expressions, executing only consumes the pending flag.
            mDirtyFlags = 0L;
        }
    }
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
