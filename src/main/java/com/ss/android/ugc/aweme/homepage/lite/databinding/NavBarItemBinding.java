/*
 * Binds a navigation bar whose ConstraintLayout root is passed to the parent as rootLayout rather
 * than kept in a field of its own. Six icon views are mapped by id into a seven-slot array and
 * handed over by position. Nothing is bound to variables, so the dirty flag only records that a
 * rebind was requested, and executeBindings resets it.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.bytedance.lighten.loader.SmartCircleImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public final class NavBarItemBinding extends NavBarBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots map to the parent as 1 home, 2 search, 3 categories, 4 feedback (id
    // nav_bar_feedback_icon), 5 settings and 6 profile; slot 0 is the root.
    sViewsWithIds.put(R.id.home_icon2, 1);
    sViewsWithIds.put(R.id.search_icon2, 2);
    sViewsWithIds.put(R.id.categories_icon2, 3);
    sViewsWithIds.put(R.id.nav_bar_feedback_icon, 4);
    sViewsWithIds.put(R.id.settings_icon2, 5);
    sViewsWithIds.put(R.id.profile_icon2, 6);
  }

  public NavBarItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private NavBarItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[3]
        , (ImageView) bindings[4]
        , (ImageView) bindings[1]
        , (ConstraintLayout) bindings[0]
        , (SmartCircleImageView) bindings[6]
        , (ImageView) bindings[2]
        , (ImageView) bindings[5]
        );
    // This works because the parent constructor has already stored bindings[0] in rootLayout.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1;
    }
    // Asks the binding to run executeBindings at the next frame.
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
    boolean variableSet = true;
      // Reports any id as set and ignores the value.
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
