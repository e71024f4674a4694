/*
 * Exposes the title, follow button, content container and avatar views of a profile header layout,
 * and keeps the ProfileHeaderViewModel that a subclass reads when it writes values into those
 * views.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartCircleImageView;
import com.ss.android.ugc.aweme.tv.profile.ui.FollowButton;
import com.ss.android.ugc.aweme.tv.profile.viewmodel.ProfileHeaderViewModel;

public abstract class FollowerItemBindingBase extends ViewDataBinding {

  public final DmtTextView titleView;
  public final FollowButton followButton;
  public final FrameLayout contentContainer;
  public final SmartCircleImageView avatar;

  /**
   * Holds null until a subclass setter assigns it. The binding pass reads it and treats null as
   * "no values".
   */
  protected ProfileHeaderViewModel profile;

  protected FollowerItemBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount, DmtTextView titleView, FollowButton followButton,
      FrameLayout contentContainer, SmartCircleImageView avatar) {
    // Reserves 7 observed local field slots; ProfileDetailBinding registers its seven LiveData
    // values in slots 0 to 6.
    super(_bindingComponent, _root, 7);
    this.titleView = titleView;
    this.followButton = followButton;
    this.contentContainer = contentContainer;
    this.avatar = avatar;
  }

}
