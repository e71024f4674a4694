/*
 * Binds the navigation bar layout onto the fields of its base class, using twelve slots: the root
 * at 0 and eleven id'd views at 1 to 11. There are no includes, variables or observed fields. The
 * constructor clears the root's tag, registers the root and schedules one pass, and that pass only
 * clears the dirty mask and sets no view.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.lighten.loader.SmartCircleImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.feed.fragment.bottombar.FocusHorizontalGridView;

public final class NavigationBarBinding extends CategoryBarBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
      // Each id maps to a fixed slot, and the constructor's casts depend on these numbers; for
      // example, list at 11 is cast to FocusHorizontalGridView, so renumbering only one side
      // mismatches types.
      sViewsWithIds.put(R.id.background, 1);
      sViewsWithIds.put(R.id.navigation_bar_root, 2);
      sViewsWithIds.put(R.id.tiktok_logo, 3);
      sViewsWithIds.put(R.id.home_icon, 4);
      sViewsWithIds.put(R.id.feedback_icon, 5);
      sViewsWithIds.put(R.id.search_icon, 6);
      sViewsWithIds.put(R.id.profile_icon, 7);
      sViewsWithIds.put(R.id.red_badge, 8);
      sViewsWithIds.put(R.id.category_bar_root, 9);
      sViewsWithIds.put(R.id.iv_double_up, 10);
      sViewsWithIds.put(R.id.list, 11);
  }

  public NavigationBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Length 12 covers slots 0 to 11.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private NavigationBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's order, not slot order: slot 0, the RelativeLayout
    // root, goes tenth. The 0 means no observed fields.
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (LinearLayout) bindings[9]
        , (ImageView) bindings[5]
        , (ImageView) bindings[4]
        , (ImageView) bindings[10]
        , (FocusHorizontalGridView) bindings[11]
        , (ConstraintLayout) bindings[2]
        , (SmartCircleImageView) bindings[7]
        , (SmartCircleImageView) bindings[8]
        , (RelativeLayout) bindings[0]
        , (ImageView) bindings[6]
        , (ImageView) bindings[3]
    );
    // rootLayout comes from the superclass; clearing its tag frees the tag that mapBindings read.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the mask to 0x1 in place of the all-ones start and schedules the pass.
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
   * Only this binding's own mask counts, since no child bindings are attached.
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
