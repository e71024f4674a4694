/*
 * Exposes ten views of a user list item layout as public final fields: the avatar, the top and
 * bottom name text, the follower count and its label, the description, a divider text view, a
 * loading frame, the content container and the item container. The constructor stores each view
 * exactly as passed, so a null argument stays null.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartCircleImageView;

public abstract class UserListItemBindingBase extends ViewDataBinding {

  public final SmartCircleImageView avatar;
  public final LinearLayout contentContainer;
  public final DmtTextView description;
  public final DmtTextView divider;
  public final DmtTextView followerCount;
  public final DmtTextView followers;
  public final FrameLayout loadingFrame;
  public final DmtTextView nameBottom;
  public final DmtTextView nameTop;
  public final LinearLayout userListItem;


  protected UserListItemBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount, SmartCircleImageView avatar, LinearLayout contentContainer,
      DmtTextView description, DmtTextView divider, DmtTextView followerCount,
      DmtTextView followers, FrameLayout loadingFrame, DmtTextView nameBottom,
      DmtTextView nameTop, LinearLayout userListItem) {
    // The superclass gets 0 observed local fields, so none of these views is refreshed by
    // observation through this base. Values must be written to the views directly.
    super(_bindingComponent, _root, 0);
    this.avatar = avatar;
    this.contentContainer = contentContainer;
    this.description = description;
    this.divider = divider;
    this.followerCount = followerCount;
    this.followers = followers;
    this.loadingFrame = loadingFrame;
    this.nameBottom = nameBottom;
    this.nameTop = nameTop;
    this.userListItem = userListItem;
  }
}
