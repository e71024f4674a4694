/*
 * Base binding for a video card. It holds a SmartRoundImageView cover, a SmartCircleImageView
 * avatar, three further ImageViews, a LinearLayout of metrics, text views for the user name and
 * play count, and a RelativeLayout root. It only stores views passed in by a subclass and binds no
 * variables.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartCircleImageView;
import com.ss.android.ugc.aweme.base.ui.SmartRoundImageView;

public abstract class VideoCardBinding extends ViewDataBinding {
  @NonNull
  public final SmartCircleImageView avatar;

  /**
   * Which view fills this field depends on the subclass; VideoCardItemBinding passes the view with
   * id blue_v.
   */
  @NonNull
  public final ImageView avatarOne;

  @NonNull
  public final ImageView avatarThree;

  @NonNull
  public final ImageView avatarTwo;

  @NonNull
  public final SmartRoundImageView cover;

  @NonNull
  public final LinearLayout metricsGroup;

  /**
   * Typed as RelativeLayout, whereas getRoot() returns a plain View.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final DmtTextView playCount;

  @NonNull
  public final DmtTextView userName;

  /**
   * Arguments are matched by position, not by name. A subclass must pass avatarOne, avatarTwo,
   * avatarThree, avatar, metricsGroup, userName, playCount, cover, rootLayout in that order.
   */
  protected VideoCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarOne, ImageView avatarTwo, ImageView avatarThree, SmartCircleImageView avatar,
      LinearLayout metricsGroup, DmtTextView userName, DmtTextView playCount,
      SmartRoundImageView cover, RelativeLayout rootLayout) {
    super(_bindingComponent, _root, 0);
    this.avatarOne = avatarOne;
    this.avatarTwo = avatarTwo;
    this.avatarThree = avatarThree;
    this.cover = cover;
    this.metricsGroup = metricsGroup;
    this.userName = userName;
    this.playCount = playCount;
    this.avatar = avatar;
    this.rootLayout = rootLayout;
  }
}
