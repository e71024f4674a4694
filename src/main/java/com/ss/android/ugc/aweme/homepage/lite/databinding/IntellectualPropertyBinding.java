/*
 * Binds the intellectual property layout, whose root is a ConstraintLayout. mapBindings fills a
 * four-slot array using the help_title, help_content and done ids, and the private constructor
 * passes slots 1 to 3 to the base in order. Binding work is limited to the dirty flag because the
 * layout binds no expressions.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public final class IntellectualPropertyBinding extends IntellectualPropertyBaseBinding {

  private long mDirtyFlags = -1L;

  private final ConstraintLayout rootLayout;

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.help_title, 1);
    sViewsWithIds.put(R.id.help_content, 2);
    sViewsWithIds.put(R.id.done, 3);
  }

  public IntellectualPropertyBinding(final DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private IntellectualPropertyBinding(final DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (DmtTextView) bindings[1], (DmtTextView) bindings[2],
        (DmtTextView) bindings[3]);
    // The cast requires a ConstraintLayout root, so changing the layout's root type makes
    // construction throw ClassCastException.
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // The flag is set before requestRebind, which only schedules executeBindings rather than
      // running it, so the pending state is visible until that pass happens.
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
