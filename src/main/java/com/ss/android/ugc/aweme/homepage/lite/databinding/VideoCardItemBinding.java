/*
 * Binds a video card over a RelativeLayout root, with eight views mapped by id into a nine-slot
 * array. The constructor passes them to the parent by position, clears the root's tag and requests
 * a first rebind. No variables or expressions exist, so setVariable accepts any id without storing
 * it, and executeBindings only resets the dirty flag that hasPendingBindings reads.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartCircleImageView;
import com.ss.android.ugc.aweme.base.ui.SmartRoundImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public final class VideoCardItemBinding extends VideoCardBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Apart from the cover, avatarOne receives blue_v (5), avatarTwo receives border (2) and
    // avatarThree receives ic_play_fill (7), so the three numbered fields hold these views.
    sViewsWithIds.put(R.id.video_cover, 1);
    sViewsWithIds.put(R.id.border, 2);
    sViewsWithIds.put(R.id.iv_user_avatar, 3);
    sViewsWithIds.put(R.id.txt_user_name, 4);
    sViewsWithIds.put(R.id.blue_v, 5);
    sViewsWithIds.put(R.id.metrics_group, 6);
    sViewsWithIds.put(R.id.ic_play_fill, 7);
    sViewsWithIds.put(R.id.tv_play_count, 8);
  }

  public VideoCardItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 slots: the root at 0 and the eight ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private VideoCardItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    // Each index is the number given to an id in the static block. bindings[1] is the view with id
    // video_cover and fills the cover position, and bindings[0] is the root. Renumbering an id
    // changes which view lands in each field.
    super(bindingComponent, root, 0
        , (ImageView) bindings[5]
        , (ImageView) bindings[2]
        , (ImageView) bindings[7]
        , (SmartCircleImageView) bindings[3]
        , (LinearLayout) bindings[6]
        , (DmtTextView) bindings[4]
        , (DmtTextView) bindings[8]
        , (SmartRoundImageView) bindings[1]
        , (RelativeLayout) bindings[0]
        );
    // This relies on the parent having stored bindings[0] as rootLayout.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The value 1 is enough, since no code here tests single bits.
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
    boolean variableSet = true;
      // Returns true for any id; the value is dropped.
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Resetting to 0 makes hasPendingBindings false until the next invalidateAll.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
