/*
 * Holds final references to six views of a hashtag item layout: an image, a cover image, the item
 * container, two text views and a border layout. Each is set once by a subclass constructor, so
 * callers skip tree lookups.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartImageView;

public abstract class HashtagItemBaseBinding extends ViewDataBinding {

  public final ImageView imageView;

  public final SmartImageView coverImage;

  public final RelativeLayout itemLayout;

  public final DmtTextView nameView;

  public final DmtTextView viewersView;

  public final LinearLayout borderLayout;

  /**
   * nameView and viewersView share the type DmtTextView, so swapping them compiles but binds the
   * wrong views.
   */
  protected HashtagItemBaseBinding(final Object _bindingComponent, View _root,
      final int _localFieldCount, final ImageView imageView,
      final SmartImageView coverImage, final RelativeLayout itemLayout, final DmtTextView nameView,
      final DmtTextView viewersView, final LinearLayout borderLayout) {
    super(_bindingComponent, _root, 0);
    this.imageView = imageView;
    this.coverImage = coverImage;
    this.itemLayout = itemLayout;
    this.nameView = nameView;
    this.viewersView = viewersView;
    this.borderLayout = borderLayout;
  }
}
