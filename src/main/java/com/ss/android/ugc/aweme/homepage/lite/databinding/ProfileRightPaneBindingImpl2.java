/*
 * Creates the side pane binding. mapBindings gathers six views from the inflated root, and the
 * private constructor casts them into the base class fields. It keeps the root ConstraintLayout in
 * its own field and schedules one initial bind. Nothing is bound from data, so the bind only
 * clears the pending flag.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ss.android.ugc.aweme.homepage.lite.R;

public final class ProfileRightPaneBindingImpl2 extends ProfileRightPaneBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 1 feeds paneTitleContainer, 2 paneTitleContainerSingle, 3 paneTitle, 4 paneContent and
    // 5 feedbackStatus; the casts in the private constructor depend on this numbering.
    sViewsWithIds.put(R.id.profile_right_pane_title_container, 1);
    sViewsWithIds.put(R.id.profile_right_pane_title_container_single, 2);
    sViewsWithIds.put(R.id.profile_right_pane_title, 3);
    sViewsWithIds.put(R.id.profile_right_pane_content, 4);
    sViewsWithIds.put(R.id.feedback_status, 5);
  }

  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ProfileRightPaneBindingImpl2(DataBindingComponent bindingComponent,
      View root) {
    // Six slots, indices 0 to 5, with the root at 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ProfileRightPaneBindingImpl2(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.ss.android.ugc.aweme.tv.profilev2.ui.ProfileGenericFeedback) bindings[5]
        , (android.widget.FrameLayout) bindings[4]
        , (com.bytedance.ies.dmt.ui.widget.DmtTextView) bindings[3]
        , (com.ss.android.ugc.aweme.tv.profilev2.ui.otherprofile.ProfileTabBarView) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        );
    // The base class has no root field, so the root is held here to clear its tag.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // A value of 1 means the initial bind is pending until executeBindings sets it to 0.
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
    // Accepts every id and stores nothing; there are no layout variables.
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
      // The only work is clearing the dirty state under the same lock that hasPendingBindings
      // reads.
      mDirtyFlags = 0;
    }
  }
}
