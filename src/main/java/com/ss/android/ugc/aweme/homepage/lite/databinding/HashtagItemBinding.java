/*
 * Fills a six-slot array through mapBindings, with the root in slot 0 and id-mapped views in slots
 * 1 to 5, and the private constructor hands those slots to the base. With no bound expressions,
 * all binding work comes down to setting and clearing a dirty flag.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public final class HashtagItemBinding extends HashtagItemBaseBinding {

  private long mDirtyFlags = -1L;

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.item, 1);
    sViewsWithIds.put(R.id.hashtag_cover, 2);
    sViewsWithIds.put(R.id.hashtag_name, 3);
    sViewsWithIds.put(R.id.hashtag_viewers, 4);
    sViewsWithIds.put(R.id.hashtag_border, 5);
  }

  public HashtagItemBinding(final DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private HashtagItemBinding(final DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The view with id item (slot 1) is cast to LinearLayout and the hashtag_border view (slot 5)
    // to ImageView. A layout change that alters either view's type makes construction throw
    // ClassCastException.
    super(bindingComponent, root, 0, (ImageView) bindings[5],
        (SmartImageView) bindings[2], (RelativeLayout) bindings[0], (DmtTextView) bindings[3],
        (DmtTextView) bindings[4], (LinearLayout) bindings[1]);
    // itemLayout is the root from slot 0. Its plain tag is cleared once mapping has read it, and
    // setRootTag then stores this binding on the root.
    this.itemLayout.setTag(null);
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
