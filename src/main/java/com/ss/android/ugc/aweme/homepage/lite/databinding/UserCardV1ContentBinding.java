/*
 * Declares the avatar, cover image, display name and follower text handles of the
 * user_card_v1_content layout and a static inflate. The concrete subclass hands the four views to
 * the protected constructor, which stores them in final fields.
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

public abstract class UserCardV1ContentBinding extends ViewDataBinding {
  public final SmartCircleImageView avatar;

  public final SmartImageView coverImg;

  public final DmtTextView displayName;

  public final DmtTextView followerText;

  /**
   * Parameters arrive in alphabetical field order, not layout order, so the subclass must match
   * each mapped view to its parameter by position.
   */
  protected UserCardV1ContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartCircleImageView avatar, SmartImageView coverImg, DmtTextView displayName,
      DmtTextView followerText) {
    super(_bindingComponent, _root, 0);
    this.avatar = avatar;
    this.coverImg = coverImg;
    this.displayName = displayName;
    this.followerText = followerText;
  }

  public static UserCardV1ContentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Forwards to the private overload with the component returned by DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  private static UserCardV1ContentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates R.layout.user_card_v1_content and casts the result; the cast holds only if
    // inflateInternal creates a binding of this type for that layout.
    return (UserCardV1ContentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.user_card_v1_content, root, attachToRoot, component);
  }
}
