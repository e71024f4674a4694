/*
 * Binds a layout that consists of a single VerticalGridView root. mapBindings returns it in slot
 * 0, and the private constructor passes it to the base as gridView. The constructor then tags the
 * root and schedules a first bind. With no variables or observed data, the dirty flag only records
 * whether that bind has run.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class VerticalGridBindingImpl extends VerticalGridBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // No view needs an id mapping because the grid is the root, found in slot 0.
    sViewsWithIds = null;
  }

  private long mDirtyFlags = -1L;

  public VerticalGridBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // One slot is enough: the root grid at index 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private VerticalGridBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.leanback.widget.VerticalGridView) bindings[0]
        );
    // The grid is the root, so its tag is cleared through the gridView field.
    this.gridView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 1 marks the initial bind as pending until executeBindings clears it.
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
    // Returns true for any id without storing it; there are no variables.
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
      // With nothing bound from data, the bind only resets the flag that hasPendingBindings reads.
      mDirtyFlags = 0;
    }
  }
}
