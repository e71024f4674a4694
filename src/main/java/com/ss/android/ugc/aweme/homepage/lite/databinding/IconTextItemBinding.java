/*
 * Binds four values to a LinearLayout row: a drawable into an ImageView, two strings into text
 * views, and an int into the root's visibility. Each setter stores its value in the parent's
 * field, sets one bit in mDirtyFlags, notifies the property change and requests a rebind.
 * executeBindings then takes and clears the flags under the lock and updates only the views whose
 * own bit, or the all-dirty bit 0x10, is set. setVariable routes binding ids to these setters.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.BR;

public final class IconTextItemBinding extends IconTextBinding {
  private static final IncludedLayouts sIncludes = null;

  /**
   * Null means no views are looked up by id; mapBindings finds all four through their binding tags
   * instead.
   */
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  private final ImageView iconView;

  public IconTextItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 slots: the root at 0, the icon at 1, the title at 2 and the subtitle at 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private IconTextItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (DmtTextView) bindings[3]
        , (DmtTextView) bindings[2]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.iconView = (ImageView) bindings[1];
    // After mapping, the tag on each bound view is cleared so it no longer carries the binding
    // marker.
    this.iconView.setTag(null);
    this.subtitleView.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x10 is the full-refresh bit: every mask in executeBindings includes it, so all four views
      // are updated.
      mDirtyFlags = 16;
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
    boolean variableSet = true;
    // Ids are matched by their BR constant or literal value, and the cast must fit or a
    // ClassCastException is thrown.
    if (BR.item_size == variableId) {
      setTitle((String) variable);
    }
    else if (BR.max_items == variableId) {
      setIcon((Drawable) variable);
    }
    else if (21 == variableId) {
      setSubtitle((String) variable);
    }
    else if (26 == variableId) {
      // Unboxing a null value here throws NullPointerException.
      setVisibility((Integer) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setIcon(@Nullable Drawable icon) {
    this.icon = icon;
    synchronized(this) {
      // Bit 0x2 is the icon bit, which executeBindings tests with mask 0x12.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.max_items);
    // Setter calls made before the next frame share one pending rebind, and their bits add up
    // through |=.
    super.requestRebind();
  }

  @Override
  public void setSubtitle(@Nullable String subtitle) {
    this.subtitle = subtitle;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  public void setTitle(@Nullable String title) {
    this.title = title;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item_size);
    super.requestRebind();
  }

  @Override
  public void setVisibility(int visibility) {
    this.visibility = visibility;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(26);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a setter called during the view updates marks
      // its bit for the next pass, so the change is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Fields are read into locals once so that every check below uses the same values.
    java.lang.String titleString = title;
    android.graphics.drawable.Drawable iconValue = icon;
    java.lang.String subtitleValue = subtitle;
    int visibilityValue = visibility;
    // Example: after only setSubtitle, dirtyFlags is 0x4. The tests against 0x18, 0x12 and 0x11
    // all give 0, while 0x4 & 0x14 is 0x4, so only the subtitle text is set.
    if ((dirtyFlags & 0x18L) != 0) {
      this.rootLayout.setVisibility(visibilityValue);
    }
    if ((dirtyFlags & 0x12L) != 0) {
      ImageViewBindingAdapter.setImageDrawable(this.iconView, iconValue);
    }
    if ((dirtyFlags & 0x14L) != 0) {
      TextViewBindingAdapter.setText(this.subtitleView, subtitleValue);
    }
    if ((dirtyFlags & 0x11L) != 0) {
      TextViewBindingAdapter.setText(this.titleView, titleString);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
