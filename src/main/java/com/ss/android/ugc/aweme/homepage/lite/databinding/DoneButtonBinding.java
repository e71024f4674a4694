/*
 * Binds a layout whose root is a LinearLayout and whose one other mapped view, id btn_done, is
 * passed to the parent class as a TvCommonButton. The constructor maps the views, tags the root,
 * then calls invalidateAll, so a rebind is requested at once. No variables or expressions are
 * bound, so executeBindings only clears the dirty flag.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.ui.TvCommonButton;

public final class DoneButtonBinding extends DialogFeedbackSubmitSuccessBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The number is the slot this view takes in the array mapBindings returns; slot 0 is always
    // the root.
    sViewsWithIds.put(R.id.btn_done, 1);
  }

  @NonNull
  private final LinearLayout rootLayout;

  public DoneButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size is 2: the root plus btn_done.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private DoneButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TvCommonButton) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    // Once the root is mapped, its tag is cleared so the view no longer carries the binding
    // marker.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any nonzero value makes hasPendingBindings return true until executeBindings runs.
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for every id and ignores the value, since no code here reads a variable.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // With nothing to bind, resetting the flag is the whole bind step.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
