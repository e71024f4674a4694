/*
 * Connects an inflated generic feedback item layout to the icon, title, subtitle and action button
 * fields of GenericFeedbackBinding. The public constructor collects the root and four id-mapped
 * views into a five-slot array with mapBindings, and the private constructor passes them to the
 * superclass by slot. Nothing is bound or observed, so the dirty flag only marks whether a pass is
 * pending.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ss.android.ugc.aweme.homepage.lite.R;

@SuppressWarnings("unchecked")
public final class GenericFeedbackItemBinding extends GenericFeedbackBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These ids fill slots 1 to 4 after the root in slot 0, which is why mapBindings gets 5.
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.subtitle, 3);
        sViewsWithIds.put(R.id.action_btn, 4);
    }
    // views
    private final LinearLayout rootView;

    public GenericFeedbackItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private GenericFeedbackItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are passed in the superclass's parameter order, not slot order. For example,
        // action_btn in slot 4 comes first and icon in slot 1 comes second. Title in slot 2 goes
        // last, after subtitle in slot 3.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (com.bytedance.ies.dmt.ui.widget.DmtTextView) bindings[3]
            , (com.bytedance.ies.dmt.ui.widget.DmtTextView) bindings[2]
            );
        // The root must be a LinearLayout, or this cast throws.
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flag with 1 and schedules the first pass.
        invalidateAll();
    }
    // Invalidate all binding expressions and request a re-bind to capture bindings changes.
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // The flag is assigned, not OR-ed: one bit is the whole dirty state here.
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
            // A pass only clears the pending flag, because there are no expressions to evaluate.
            mDirtyFlags = 0L;
        }
    }
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Every variable id is reported as set, though nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so a change can never cause a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
