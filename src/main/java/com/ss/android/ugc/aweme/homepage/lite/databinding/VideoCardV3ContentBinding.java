/*
 * Declares the caption, cover image, profile icon and username handles of video_card_v3_content
 * and a static inflate. The concrete subclass passes the four views to the protected constructor,
 * which keeps them in final fields.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartCircleImageView;
import com.bytedance.lighten.loader.SmartImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public abstract class VideoCardV3ContentBinding extends ViewDataBinding {
  public final DmtTextView caption;

  public final SmartImageView coverImg;

  public final SmartCircleImageView profileIcon;

  public final DmtTextView username;

  /**
   * Parameters follow alphabetical field order, so the subclass reads its mapped slots in the
   * order 2, 1, 3, 4 to match.
   */
  protected VideoCardV3ContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DmtTextView caption, SmartImageView coverImg, SmartCircleImageView profileIcon,
      DmtTextView username) {
    super(_bindingComponent, _root, 0);
    this.caption = caption;
    this.coverImg = coverImg;
    this.profileIcon = profileIcon;
    this.username = username;
  }

  public static VideoCardV3ContentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Forwards to the private overload with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  private static VideoCardV3ContentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast holds only if inflateInternal returns this binding type for the layout.
    return (VideoCardV3ContentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.video_card_v3_content, root, attachToRoot, component);
  }
}
