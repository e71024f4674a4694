/*
 * Concrete binding for the kids liked-videos layout. It maps the root FrameLayout and six id-only
 * views into a seven-slot array and passes them to LikedVideoFragmentBaseBinding. The view model
 * can be set through setVariable, but no expression reads it, so executeBindings only clears the
 * dirty flag and never updates a view.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.kidsmode.settings.likedvideo.KidsLikedVideoViewModel;

public final class TvLikedVideoFragmentKidsBinding extends LikedVideoFragmentBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot numbers here are independent of the base constructor's parameter order; the private
    // constructor rearranges them, so both places must change together.
    sViewsWithIds.put(R.id.liked_video_list, 1);
    sViewsWithIds.put(R.id.status_view, 2);
    sViewsWithIds.put(R.id.no_liked_video_desc_container, 3);
    sViewsWithIds.put(R.id.liked_video_private_account_desc_container, 4);
    sViewsWithIds.put(R.id.network_error, 5);
    sViewsWithIds.put(R.id.server_error, 6);
  }

  public TvLikedVideoFragmentKidsBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private TvLikedVideoFragmentKidsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's order; for example, slot 4, the private-account
    // container, is passed third.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[0]
        , (androidx.leanback.widget.VerticalGridView) bindings[1]
        , (android.widget.FrameLayout) bindings[4]
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.FrameLayout) bindings[6]
        , (com.bytedance.ies.dmt.ui.widget.DmtStatusView) bindings[2]
        );
    // rootLayout is the base field filled from slot 0; its binding tag is cleared after mapping.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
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
    // 9 is the variable id for viewModel in this layout; any other id returns false.
    if (9 == variableId) {
      setViewModel((KidsLikedVideoViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the model only; no dirty bit is set and no rebind is requested.
   */
  private void setViewModel(KidsLikedVideoViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }


  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x2 keeps hasPendingBindings true until executeBindings zeroes the flags on the first
        // pass.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
