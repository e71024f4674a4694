/*
 * Builds the profile screen binding from an inflated root. mapBindings fills a seven-slot array,
 * and the private constructor casts each slot to its field type and hands it to the base. The
 * constructor then tags the root and schedules a first bind. With no variables or observed data,
 * mDirtyFlags only tells whether that bind is still pending.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ss.android.ugc.aweme.homepage.lite.R;

public final class ProfileFragmentBindingImpl extends ProfileFragmentBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These slot numbers must match the casts in the private constructor: 1 becomes profileMenu, 2
    // profileContent, 3 feedback, 4 loadingStatus, 5 fullScreenOverlay and 6 moreMenuContainer.
    sViewsWithIds.put(R.id.profile_menu, 1);
    sViewsWithIds.put(R.id.profile_content, 2);
    sViewsWithIds.put(R.id.feedback_status, 3);
    sViewsWithIds.put(R.id.loading_status, 4);
    sViewsWithIds.put(R.id.profile_more_menu_full_screen_overlay, 5);
    sViewsWithIds.put(R.id.profile_more_menu_container, 6);
  }

  private long mDirtyFlags = -1L;

  public ProfileFragmentBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // Seven slots: the six mapped ids plus the root at index 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ProfileFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.ss.android.ugc.aweme.tv.profilev2.ui.ProfileGenericFeedback) bindings[3]
        , (com.bytedance.ies.dmt.ui.widget.DmtStatusView) bindings[4]
        , (android.widget.FrameLayout) bindings[2]
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[6]
        , (android.widget.FrameLayout) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
    // The root is slot 0 and doubles as the rootLayout field, so its tag is cleared through that
    // field instead of a separate mboundView0.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 1 marks the single bind as pending; executeBindings resets it to 0, which makes
        // hasPendingBindings false.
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
    // Returns true for any id without storing it, because the layout declares no variables.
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
      // There are no expressions to evaluate, so the bind only clears the pending flag.
      mDirtyFlags = 0;
    }
  }
}
