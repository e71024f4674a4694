/*
 * Builds the confirmation dialog binding. mapBindings collects the root FrameLayout and four
 * id-mapped text views into a five-slot array. The private constructor hands the four views to the
 * base and keeps the root. It then requests one initial bind. No data is bound, so executeBindings
 * only clears the pending flag.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ss.android.ugc.aweme.homepage.lite.R;

public final class TvNonPersonalizedConfirmDialogBindingImpl extends TvNonPersonalizedConfirmDialogBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ids map to slots 1 title, 2 description, 3 yes, 4 no; the super call reads them back as 4,
    // 3, 2, 1 for btnNo, btnYes, dialogDescription, dialogTitle.
    sViewsWithIds.put(R.id.dialog_title, 1);
    sViewsWithIds.put(R.id.dialog_description, 2);
    sViewsWithIds.put(R.id.btn_yes, 3);
    sViewsWithIds.put(R.id.btn_no, 4);
  }

  private final FrameLayout mboundView0;

  private long mDirtyFlags = -1L;

  public TvNonPersonalizedConfirmDialogBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // The slot count of 5 covers the highest mapped index, 4, plus the root at 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private TvNonPersonalizedConfirmDialogBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.bytedance.ies.dmt.ui.widget.DmtTextView) bindings[4]
        , (com.bytedance.ies.dmt.ui.widget.DmtTextView) bindings[3]
        , (com.bytedance.ies.dmt.ui.widget.DmtTextView) bindings[2]
        , (com.bytedance.ies.dmt.ui.widget.DmtTextView) bindings[1]
        );
    // Slot 0 is the root FrameLayout, held here because the base class has no field for it.
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Flag value 1 means a bind is pending; executeBindings clears it.
        mDirtyFlags = 1;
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
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Any id yields true; there are no variables, so nothing is kept.
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      // There are no expressions, so only the pending flag is reset here.
      mDirtyFlags = 0;
    }
  }
}
