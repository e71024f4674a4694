/*
 * Binds a layout whose root is a ScrollView holding one DmtTextView, which the inherited base
 * class exposes. The public constructor collects both views through mapBindings, tags the root and
 * schedules a first bind. No variables or observed fields exist, so the dirty flag only records
 * whether that bind is still pending.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ss.android.ugc.aweme.homepage.lite.R;

public final class AgeGateInfoBindingImpl extends AgeGateLogsDebugDialogBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Puts the text view in slot 1; mapBindings fills slot 0 with the root without an entry here.
    sViewsWithIds.put(R.id.age_gate_info, 1);
  }

  private final android.widget.ScrollView mboundView0;

  /**
   * Starts at -1, with every bit set, so hasPendingBindings is already true while the constructor
   * runs.
   */
  private long mDirtyFlags = -1L;

  public AgeGateInfoBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // Two slots: the root at index 0 and the mapped text view at index 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private AgeGateInfoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.bytedance.ies.dmt.ui.widget.DmtTextView) bindings[1]
        );
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the bind pending and requests it, so the views count as unbound until executeBindings
    // runs.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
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
    // Reports success for any id while storing nothing, since there are no variables to hold.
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
      // Nothing is pushed to the views; clearing the flag under the lock is the whole bind.
      mDirtyFlags = 0;
    }
  }
}
