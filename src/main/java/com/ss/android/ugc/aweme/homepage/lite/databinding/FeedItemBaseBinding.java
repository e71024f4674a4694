/*
 * Holds final references to thirty views of a feed item layout, so code that holds the binding
 * reaches each view directly instead of searching the tree with findViewById. Every view arrives
 * through the single protected constructor and is stored once, so no field can be swapped later; a
 * subclass decides which view goes into which parameter. A protected KidsFeedViewModel field is
 * also declared, and the base registers a fixed number of observable local fields with
 * ViewDataBinding.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtStatusView;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartCircleImageView;
import com.bytedance.lighten.loader.SmartImageView;
import com.ss.android.ugc.aweme.feed.widget.PeriscopeLayout;
import com.ss.android.ugc.aweme.tv.feed.ui.DiggLayout;
import com.ss.android.ugc.aweme.tv.ui.MarqueeTextView;
import com.ss.android.ugc.kidsmode.feed.KidsFeedViewModel;

public abstract class FeedItemBaseBinding extends ViewDataBinding {

  public final View topShade;

  public final FrameLayout coverContainer;

  public final DmtTextView titleView;

  public final TextView authorView;

  public final SmartImageView avatarImage;

  public final DiggLayout diggLayout;

  public final FrameLayout commentContainer;

  public final FrameLayout shareContainer;

  public final SmartImageView musicCoverImage;

  public final TextView likeCountView;

  public final SmartCircleImageView userAvatarImage;

  public final FrameLayout followContainer;

  public final MarqueeTextView marqueeTitleView;

  public final View shadeView;

  public final PeriscopeLayout periscopeLayout;

  public final SmartCircleImageView ownerAvatarImage;

  public final ImageView playIconView;

  public final RelativeLayout infoLayout;

  public final View gradientView;

  public final View focusView;

  public final DmtStatusView statusView;

  public final TextView durationView;

  public final DmtTextView descriptionView;

  public final SmartCircleImageView ownerCircleImage;

  public final SmartImageView musicImage;

  public final SmartImageView effectImage;

  public final SmartImageView stickerImage;

  public final RelativeLayout bottomLayout;

  public final LinearLayout tagLayout;

  public final DmtTextView tagView;

  /**
   * Nothing in this class assigns it, so it stays null until a subclass sets it, and readers must
   * allow for null.
   */
  protected KidsFeedViewModel kidsModeFeedItem;

  /**
   * Takes the views in the order the fields are declared. Many parameters share a type
   * (SmartImageView, SmartCircleImageView, FrameLayout, DmtTextView), so a caller that swaps two
   * of the same type still compiles but binds the wrong view. Keep every argument aligned with
   * this signature.
   */
  protected FeedItemBaseBinding(final Object _bindingComponent, View _root,
      final int _localFieldCount, final View topShade, final FrameLayout coverContainer,
      final DmtTextView titleView, final TextView authorView, final SmartImageView avatarImage,
      final DiggLayout diggLayout, final FrameLayout commentContainer,
      final FrameLayout shareContainer, final SmartImageView musicCoverImage,
      final TextView likeCountView, final SmartCircleImageView userAvatarImage,
      final FrameLayout followContainer, final MarqueeTextView marqueeTitleView,
      final View shadeView, final PeriscopeLayout periscopeLayout,
      final SmartCircleImageView ownerAvatarImage, final ImageView playIconView,
      final RelativeLayout infoLayout, final View gradientView, final View focusView,
      final DmtStatusView statusView, final TextView durationView,
      final DmtTextView descriptionView, final SmartCircleImageView ownerCircleImage,
      final SmartImageView musicImage, final SmartImageView effectImage,
      final SmartImageView stickerImage, final RelativeLayout bottomLayout,
      final LinearLayout tagLayout, final DmtTextView tagView) {
    // ViewDataBinding reserves listener slots for 12 observable local fields, so any local field
    // id later passed to its registration calls must lie in 0 to 11.
    super(_bindingComponent, _root, 12);
    // These are plain copies with no null checks, so a null argument leaves its field null for the
    // whole life of the binding.
    this.topShade = topShade;
    this.coverContainer = coverContainer;
    this.titleView = titleView;
    this.authorView = authorView;
    this.avatarImage = avatarImage;
    this.diggLayout = diggLayout;
    this.commentContainer = commentContainer;
    this.shareContainer = shareContainer;
    this.musicCoverImage = musicCoverImage;
    this.likeCountView = likeCountView;
    this.userAvatarImage = userAvatarImage;
    this.followContainer = followContainer;
    this.marqueeTitleView = marqueeTitleView;
    this.shadeView = shadeView;
    this.periscopeLayout = periscopeLayout;
    this.ownerAvatarImage = ownerAvatarImage;
    this.playIconView = playIconView;
    this.infoLayout = infoLayout;
    this.gradientView = gradientView;
    this.focusView = focusView;
    this.statusView = statusView;
    this.durationView = durationView;
    this.descriptionView = descriptionView;
    this.ownerCircleImage = ownerCircleImage;
    this.musicImage = musicImage;
    this.effectImage = effectImage;
    this.stickerImage = stickerImage;
    this.bottomLayout = bottomLayout;
    this.tagLayout = tagLayout;
    this.tagView = tagView;
  }
}
