/*
 * Fills a three-slot array through mapBindings, with the root in slot 0, the recycler view in slot
 * 1 and the top shade in slot 2, and the private constructor passes them to the base in the base's
 * parameter order. There are no bound expressions, so executeBindings only clears the dirty flag
 * that invalidateAll set.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.search.v2.ui.trending.SearchTrendingRecyclerView;

public final class TrendingListBinding extends TrendingListBaseBinding {

  private long mDirtyFlags = -1L;

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.trending_list_recycler_view, 1);
    sViewsWithIds.put(R.id.top_shade, 2);
  }

  public TrendingListBinding(final DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private TrendingListBinding(final DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 2 comes first because the base takes topShade before the root and the list. Only the
    // root must be a ConstraintLayout; the shade is accepted as any View.
    super(bindingComponent, root, 0, (View) bindings[2], (ConstraintLayout) bindings[0],
        (SearchTrendingRecyclerView) bindings[1]);
    this.rootLayout.setTag(null);
    setRootTag(root);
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
