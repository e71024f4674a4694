/*
 * Binds the exit dialog layout's two buttons and its LinearLayout root, with no variables,
 * includes or observed fields. mapBindings fills three slots from the tree; the buttons go to the
 * base class and the root stays here. One scheduled pass then only clears the dirty mask.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.ui.TvCommonButton;

public final class TvExitDialogBinding extends TvExitDialogBindingBase  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The yes button is at slot 1 and the no button at slot 2; the constructor passes them as
    // btnNo then btnYes to match the base order.
    sViewsWithIds.put(R.id.btn_yes, 1);
    sViewsWithIds.put(R.id.btn_no, 2);
  }
  @NonNull
  private final LinearLayout rootLayout;

  public TvExitDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: 0 is the root, and 1 and 2 are the buttons.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private TvExitDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TvCommonButton) bindings[2]
        , (TvCommonButton) bindings[1]
    );
    // The root is kept only as a private handle; clearing its tag frees the tag that mapBindings
    // used.
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Turns the all-ones start into 0x1 and schedules the pass.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * Pending from construction or invalidateAll until executeBindings clears the mask.
   */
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
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * The pass sets no views; it only marks the mask clean.
   */
  @Override
  public final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
