/*
 * Base binding for a navigation bar with a ConstraintLayout root, five ImageView icons (home,
 * search, categories, feedback, settings) and a SmartCircleImageView profile icon. It holds them
 * as public final fields, with the root public here so that subclasses and callers reach it
 * through this class.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.bytedance.lighten.loader.SmartCircleImageView;

public abstract class NavBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView categoriesIcon;

  @NonNull
  public final ImageView feedbackIcon;

  @NonNull
  public final ImageView homeIcon;

  @NonNull
  public final SmartCircleImageView profileIcon;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView settingsIcon;

  /**
   * Arguments are matched by position: categoriesIcon, feedbackIcon, homeIcon, rootLayout,
   * profileIcon, searchIcon, settingsIcon. A subclass that passed them in field declaration order
   * would swap views.
   */
  protected NavBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView categoriesIcon, ImageView feedbackIcon, ImageView homeIcon,
      ConstraintLayout rootLayout, SmartCircleImageView profileIcon, ImageView searchIcon,
      ImageView settingsIcon) {
    super(_bindingComponent, _root, 0);
    this.categoriesIcon = categoriesIcon;
    this.feedbackIcon = feedbackIcon;
    this.homeIcon = homeIcon;
    this.profileIcon = profileIcon;
    this.rootLayout = rootLayout;
    this.searchIcon = searchIcon;
    this.settingsIcon = settingsIcon;
  }
}
