/*
 * Binds a loading-feedback screen over a FrameLayout root. The constructor maps four views by id
 * into a five-slot array, passes them to the parent by position, and requests a first rebind
 * through invalidateAll. No variables or expressions are bound, so setVariable accepts any id
 * without storing it and executeBindings only resets the dirty flag.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.leanback.widget.VerticalGridView;

import com.bytedance.ies.dmt.ui.widget.DmtLoadingLayout;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.ui.GenericFeedback;

public final class LoadingFeedbackFrameBinding extends LoadingFeedbackBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The parent receives slot 2 as feedback, 1 as the loading indicator, 4 as the load-more
    // indicator (id loading_more_indicator) and 3 as the user grid.
    sViewsWithIds.put(R.id.loading_indicator, 1);
    sViewsWithIds.put(R.id.feedback, 2);
    sViewsWithIds.put(R.id.user_grid, 3);
    sViewsWithIds.put(R.id.loading_more_indicator, 4);
  }

  @NonNull
  private final FrameLayout rootLayout;

  public LoadingFeedbackFrameBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private LoadingFeedbackFrameBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (GenericFeedback) bindings[2]
        , (DmtLoadingLayout) bindings[1]
        , (DmtLoadingLayout) bindings[4]
        , (VerticalGridView) bindings[3]
        );
    this.rootLayout = (FrameLayout) bindings[0];
    // Cleared once the root is mapped, so it carries no binding marker.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Returns true for every id, including ids this layout does not declare.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // With nothing to bind, clearing the flag is all that hasPendingBindings needs in order to
      // turn false.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
