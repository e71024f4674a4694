/*
 * Exposes the feedback view, top overlay and vertical grid of a user list layout as public final
 * fields. The superclass gets 0 observed local fields, so nothing observed through this base can
 * trigger a rebind.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;

import com.ss.android.ugc.aweme.tv.profilev2.ui.ProfileGenericFeedback;

public abstract class UserListBindingBase extends ViewDataBinding {

  public final ProfileGenericFeedback feedbackStatus;
  public final View topOverlay;
  public final VerticalGridView userList;


  protected UserListBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount, ProfileGenericFeedback feedbackStatus, View topOverlay,
      VerticalGridView userList) {
    super(_bindingComponent, _root, 0);
    this.feedbackStatus = feedbackStatus;
    this.topOverlay = topOverlay;
    this.userList = userList;
  }
}
