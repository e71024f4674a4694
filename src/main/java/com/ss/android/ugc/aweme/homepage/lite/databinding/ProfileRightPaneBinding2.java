/*
 * Holds the views of a profile side pane layout: a feedback view, a content frame, a title text, a
 * tab bar title container and a single-title row. The subclass finds the views and passes them in.
 * The constructor keeps each one in a final public field for callers to use directly.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.tv.profilev2.ui.ProfileGenericFeedback;
import com.ss.android.ugc.aweme.tv.profilev2.ui.otherprofile.ProfileTabBarView;

public abstract class ProfileRightPaneBinding2 extends ViewDataBinding {
  public final ProfileGenericFeedback feedbackStatus;

  public final FrameLayout paneContent;

  public final DmtTextView paneTitle;

  public final ProfileTabBarView paneTitleContainer;

  public final LinearLayout paneTitleContainerSingle;

  protected ProfileRightPaneBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ProfileGenericFeedback feedbackStatus, FrameLayout paneContent, DmtTextView paneTitle,
      ProfileTabBarView paneTitleContainer, LinearLayout paneTitleContainerSingle) {
    // Always registers zero observed fields; the count argument is ignored, since this pane
    // observes no data.
    super(_bindingComponent, _root, 0);
    this.feedbackStatus = feedbackStatus;
    this.paneContent = paneContent;
    this.paneTitle = paneTitle;
    this.paneTitleContainer = paneTitleContainer;
    this.paneTitleContainerSingle = paneTitleContainerSingle;
  }
}
