/*
 * Holds the views of a user profile header: avatar, location and country texts, follow and more
 * buttons, stats and action rows, a loading spinner and the root. It also holds the
 * OtherProfileViewModel these views are bound to. The subclass fills the view fields and assigns
 * mViewModel, which its executeBindings reads to fill the header.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartCircleImageView;
import com.ss.android.ugc.aweme.tv.profilev2.ui.otherprofile.OtherProfileViewModel;

public abstract class UserProfileHeaderBinding extends ViewDataBinding {
  public final ProgressBar loadingSpinner;

  public final ConstraintLayout rootLayout;

  public final LinearLayout userCtaContainer;

  public final DmtTextView userLocation;

  public final Button followButton;

  public final LinearLayout userMoreButton;

  public final ImageButton userMoreIcon;

  public final DmtTextView userCountry;

  public final SmartCircleImageView userAvatar;

  public final LinearLayout userStats;

  /**
   * Set through setVariable in the subclass; may be null, in which case the subclass binds empty
   * values.
   */
  protected OtherProfileViewModel mViewModel;

  protected UserProfileHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar loadingSpinner, ConstraintLayout rootLayout, LinearLayout userCtaContainer,
      DmtTextView userLocation, Button followButton, LinearLayout userMoreButton,
      ImageButton userMoreIcon, DmtTextView userCountry, SmartCircleImageView userAvatar,
      LinearLayout userStats) {
    // Registers two observed fields, matching the two LiveData slots the subclass uses: 0 for the
    // follow text and 1 for header state.
    super(_bindingComponent, _root, 2);
    this.loadingSpinner = loadingSpinner;
    this.rootLayout = rootLayout;
    this.userCtaContainer = userCtaContainer;
    this.userLocation = userLocation;
    this.followButton = followButton;
    this.userMoreButton = userMoreButton;
    this.userMoreIcon = userMoreIcon;
    this.userCountry = userCountry;
    this.userAvatar = userAvatar;
    this.userStats = userStats;
  }
}
