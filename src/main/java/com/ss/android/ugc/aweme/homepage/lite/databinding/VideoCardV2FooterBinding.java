/*
 * Declares the caption, profile icon and username handles of video_card_v2_footer, which the
 * protected constructor stores in final fields. A static inflate forwards the default binding
 * component to a private overload that uses ViewDataBinding.inflateInternal.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartCircleImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public abstract class VideoCardV2FooterBinding extends ViewDataBinding {
  public final DmtTextView caption;

  public final SmartCircleImageView profileIcon;

  public final DmtTextView username;

  protected VideoCardV2FooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DmtTextView caption, SmartCircleImageView profileIcon, DmtTextView username) {
    super(_bindingComponent, _root, 0);
    this.caption = caption;
    this.profileIcon = profileIcon;
    this.username = username;
  }

  public static VideoCardV2FooterBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  private static VideoCardV2FooterBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates R.layout.video_card_v2_footer and casts the result, which holds only if
    // inflateInternal creates a binding of this type; attachToRoot decides whether the view joins
    // root.
    return (VideoCardV2FooterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.video_card_v2_footer, root, attachToRoot, component);
  }
}
