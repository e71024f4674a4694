/*
 * Declares the typed view fields of a profile screen layout: a feedback view, a loading status
 * view, content and menu frames, an overlay frame and the root ConstraintLayout. Subclasses locate
 * these views and pass them to the constructor, which stores each one in a final field. Each
 * reference therefore stays fixed for the life of the binding.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtStatusView;
import com.ss.android.ugc.aweme.tv.profilev2.ui.ProfileGenericFeedback;

public abstract class ProfileFragmentBinding extends ViewDataBinding {
  public final ProfileGenericFeedback feedback;

  public final DmtStatusView loadingStatus;

  public final FrameLayout profileContent;

  public final FrameLayout profileMenu;

  public final FrameLayout moreMenuContainer;

  public final FrameLayout fullScreenOverlay;

  public final ConstraintLayout rootLayout;

  protected ProfileFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProfileGenericFeedback feedback, DmtStatusView loadingStatus, FrameLayout profileContent,
      FrameLayout profileMenu, FrameLayout moreMenuContainer, FrameLayout fullScreenOverlay,
      ConstraintLayout rootLayout) {
    // Always registers zero observed fields with ViewDataBinding; the _localFieldCount argument is
    // not read.
    super(_bindingComponent, _root, 0);
    this.feedback = feedback;
    this.loadingStatus = loadingStatus;
    this.profileContent = profileContent;
    this.profileMenu = profileMenu;
    this.moreMenuContainer = moreMenuContainer;
    this.fullScreenOverlay = fullScreenOverlay;
    this.rootLayout = rootLayout;
  }
}
