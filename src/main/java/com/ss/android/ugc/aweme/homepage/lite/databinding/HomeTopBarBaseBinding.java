/*
 * Declares the abstract data-binding base for the home top bar: seven final view references and a
 * protected TopBarViewModel variable. HomeTopBarBinding fills the views from its mapped bindings
 * array, assigns viewModel in setTopBarViewModel and reads it in executeBindings, so viewModel is
 * null until that setter runs.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ss.android.ugc.kidsmode.topbar.TopBarViewModel;

public abstract class HomeTopBarBaseBinding extends ViewDataBinding {
  // views
  public final android.widget.ImageView backgroundImage;

  public final android.widget.ImageView homeIcon;

  public final com.bytedance.lighten.loader.SmartCircleImageView avatarImage;

  public final com.bytedance.lighten.loader.SmartCircleImageView redBadge;

  public final android.widget.RelativeLayout container;

  public final android.widget.ImageView tiktokLogo;

  public final androidx.constraintlayout.widget.ConstraintLayout topBarRoot;

  // variables
  protected TopBarViewModel viewModel;

  /**
   * HomeTopBarBinding passes its bindings entries in exactly this parameter order, casting each
   * one to the type listed here.
   */
  protected HomeTopBarBaseBinding(Object bindingComponent, View root,
      int localFieldCount, android.widget.ImageView backgroundImage,
      android.widget.ImageView homeIcon,
      com.bytedance.lighten.loader.SmartCircleImageView avatarImage,
      com.bytedance.lighten.loader.SmartCircleImageView redBadge,
      android.widget.RelativeLayout container, android.widget.ImageView tiktokLogo,
      androidx.constraintlayout.widget.ConstraintLayout topBarRoot) {
    // One observable registration slot, matching the single slot 0 that HomeTopBarBinding
    // registers.
    super(bindingComponent, root, 1);
    this.backgroundImage = backgroundImage;
    this.homeIcon = homeIcon;
    this.avatarImage = avatarImage;
    this.redBadge = redBadge;
    this.container = container;
    this.tiktokLogo = tiktokLogo;
    this.topBarRoot = topBarRoot;
  }
}
