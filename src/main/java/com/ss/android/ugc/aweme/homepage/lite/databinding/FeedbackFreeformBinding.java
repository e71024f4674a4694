/*
 * Walks the inflated feedback layout once with mapBindings, filling a five-slot array from view
 * ids, and the private constructor casts each slot into the base fields. The layout has no bound
 * expressions, so the dirty flag only records that a rebind is scheduled, and executeBindings just
 * clears it.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtEditText;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public final class FeedbackFreeformBinding extends FeedbackFreeformBaseBinding {

  private long mDirtyFlags = -1L;

  private final LinearLayout rootLayout;

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot numbers index the array returned by mapBindings. Slot 0 is the root, so ids start at 1,
    // and the array size of 5 must exceed the largest slot, 4.
    sViewsWithIds.put(R.id.feedback_freeform_header, 1);
    sViewsWithIds.put(R.id.feedback_freeform_detail, 2);
    sViewsWithIds.put(R.id.feedback_input, 3);
    sViewsWithIds.put(R.id.btn_submit_feedback, 4);
  }

  public FeedbackFreeformBinding(final DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FeedbackFreeformBinding(final DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 4 (submit) is passed before slot 3 (input) to match the base constructor's parameter
    // order.
    super(bindingComponent, root, 0, (DmtTextView) bindings[1], (DmtTextView) bindings[2],
        (DmtTextView) bindings[4], (DmtEditText) bindings[3]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the flag and schedules a rebind, so hasPendingBindings reports true until that rebind
    // runs.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
