/*
 * Declares the avatar, display name and follower text handles of user_card_v3_content, which the
 * protected constructor sets once. A static inflate forwards the default binding component to a
 * private overload built on ViewDataBinding.inflateInternal.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartCircleImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public abstract class UserCardV3ContentBinding extends ViewDataBinding {
  public final SmartCircleImageView avatar;

  public final DmtTextView displayName;

  public final DmtTextView followerText;

  protected UserCardV3ContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartCircleImageView avatar, DmtTextView displayName, DmtTextView followerText) {
    super(_bindingComponent, _root, 0);
    this.avatar = avatar;
    this.displayName = displayName;
    this.followerText = followerText;
  }

  public static UserCardV3ContentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  private static UserCardV3ContentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast assumes inflateInternal returns this binding type for
    // R.layout.user_card_v3_content; when attachToRoot is false, the binding's root view is not
    // added to root.
    return (UserCardV3ContentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.user_card_v3_content, root, attachToRoot, component);
  }
}
