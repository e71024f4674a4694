/*
 * Binds the feedback options layout, which has no variables or observed fields. The constructor
 * picks three views out of the tree (the root, a header text and a RecyclerView) and keeps the
 * root privately. The dirty mask only tracks whether a pass is pending, and executeBindings clears
 * it without setting anything on any view.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.ugc.aweme.homepage.lite.R;

public final class FeedbackOptionsBinding extends FeedbackOptionsBindingBase  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // No included layouts; sViewsWithIds alone places the two id'd views.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.option_list_header, 1);
    sViewsWithIds.put(R.id.feedback_options, 2);
  }
  @NonNull
  private final LinearLayout rootLayout;

  public FeedbackOptionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: root 0, header 1, list 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FeedbackOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // No observed local fields are tracked, so onFieldChange has nothing to route and returns
    // false.
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[2]
        , (TextView) bindings[1]
    );
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the tag mapBindings used to find the root, then links the root view to this binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Turns the all-ones starting mask into 0x1 and schedules one pass.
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
   * True until executeBindings clears flag 0x1, and again after invalidateAll sets it.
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
   * Clearing the mask is the whole pass.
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
