/*
 * Declares an abstract data-binding base for a feed item layout. It holds a final reference to
 * each view the layout binds, plus a protected BaseFeedViewModel variable. A concrete subclass
 * finds each view in the inflated layout and passes them all to the protected constructor in its
 * parameter order. The constructor forwards bindingComponent and root to ViewDataBinding and
 * copies each view into the final field of the same name. Nothing here reads the view model or
 * writes to a view, so scheduling rebinds and pushing values is left to ViewDataBinding and the
 * subclass.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ss.android.ugc.aweme.tv.feed.fragment.BaseFeedViewModel;

/**
 * Declared abstract, so it can leave ViewDataBinding's abstract methods (executeBindings,
 * setVariable, invalidateAll, hasPendingBindings, onFieldChange) to a concrete subclass; it adds
 * only view fields and the variable slot.
 */
public abstract class FeedItemBaseBinding2 extends ViewDataBinding {
  // views
  public final androidx.constraintlayout.widget.ConstraintLayout contentContainer;

  /**
   * Every view field is final and public: the constructor sets it once, and callers then reach the
   * view directly instead of searching the layout by id.
   */
  public final com.bytedance.ies.dmt.ui.widget.DmtTextView actionText;

  public final com.bytedance.ies.dmt.ui.widget.DmtTextView nicknameText;

  public final com.bytedance.lighten.loader.SmartCircleImageView avatarBadge;

  public final com.bytedance.lighten.loader.SmartCircleImageView avatarImage;

  /**
   * Typed as plain View, so whatever view class the layout places here fits this field.
   */
  public final android.view.View backgroundDim;

  public final android.widget.FrameLayout bottomBarContainer;

  public final com.bytedance.lighten.loader.SmartImageView bannerImage;

  public final android.widget.FrameLayout musicCoverContainer;

  public final com.ss.android.ugc.aweme.tv.ui.MarqueeTextView musicTitle;

  /**
   * The network, server and somethingWentWrong error views are all plain Views, so any view class
   * can fill them.
   */
  public final android.view.View networkErrorView;

  public final com.bytedance.ies.dmt.ui.widget.DmtTextView descriptionText;

  public final com.ss.android.ugc.aweme.feed.widget.PeriscopeLayout periscopeLayout;

  public final com.bytedance.ies.dmt.ui.widget.DmtTextView footerText;

  public final com.bytedance.lighten.loader.SmartImageView coverImage;

  public final android.widget.TextView debugText;

  public final com.ss.android.ugc.aweme.tv.feed.ui.DiggLayout diggLayout;

  public final com.bytedance.lighten.loader.SmartCircleImageView musicCover;

  public final android.widget.FrameLayout videoContainer;

  public final com.bytedance.lighten.loader.SmartCircleImageView musicCoverImage;

  /**
   * A second FrameLayout kept apart from videoContainer; the constructor takes them as separate,
   * adjacent parameters of the same type.
   */
  public final android.widget.FrameLayout videoContainer2;

  public final android.widget.ImageView homeIcon;

  public final android.widget.TextView labelText;

  public final android.widget.ImageView playStatusIcon;

  public final android.widget.RelativeLayout rootLayout;

  public final android.view.View serverErrorView;

  public final com.bytedance.lighten.loader.SmartImageView shareImage;

  public final android.view.View somethingWentWrongView;

  public final com.bytedance.ies.dmt.ui.widget.DmtStatusView statusView;

  public final com.bytedance.lighten.loader.SmartImageView thumbnailImage;

  public final android.widget.TextView tvDebugView;

  public final com.bytedance.ies.dmt.ui.widget.DmtTextView timeText;

  public final com.bytedance.lighten.loader.SmartImageView previewImage;

  public final com.bytedance.ies.dmt.ui.widget.DmtTextView titleText;

  public final android.widget.RelativeLayout videoGroup;

  public final android.widget.TextView secondaryText;

  public final android.widget.LinearLayout warningContainer;

  public final android.widget.LinearLayout warningLayout;

  // variables
  protected BaseFeedViewModel fragmentViewModel;

  /**
   * The parameters follow a different order from the field declarations, and each assignment below
   * pairs a parameter with its field by name. Java matches arguments by position, and many
   * neighbouring parameters share a type (DmtTextView, SmartImageView, FrameLayout), so a subclass
   * that swaps two same-typed views still compiles but wires the wrong views. fragmentViewModel is
   * not a parameter, so it stays null until something assigns it.
   */
  protected FeedItemBaseBinding2(Object bindingComponent, View root,
      int localFieldCount,
      com.bytedance.lighten.loader.SmartCircleImageView avatarImage,
      android.view.View backgroundDim,
      android.widget.FrameLayout bottomBarContainer,
      com.bytedance.ies.dmt.ui.widget.DmtTextView descriptionText,
      androidx.constraintlayout.widget.ConstraintLayout contentContainer,
      com.bytedance.ies.dmt.ui.widget.DmtTextView titleText,
      android.widget.TextView labelText,
      com.bytedance.lighten.loader.SmartImageView coverImage,
      android.widget.FrameLayout videoContainer,
      android.widget.LinearLayout warningContainer,
      com.ss.android.ugc.aweme.tv.feed.ui.DiggLayout diggLayout,
      android.widget.FrameLayout videoContainer2,
      android.widget.ImageView playStatusIcon,
      com.bytedance.lighten.loader.SmartImageView thumbnailImage,
      android.widget.TextView debugText,
      com.bytedance.lighten.loader.SmartCircleImageView musicCoverImage,
      android.widget.FrameLayout musicCoverContainer,
      com.ss.android.ugc.aweme.tv.ui.MarqueeTextView musicTitle,
      android.view.View networkErrorView,
      com.ss.android.ugc.aweme.feed.widget.PeriscopeLayout periscopeLayout,
      com.bytedance.lighten.loader.SmartCircleImageView musicCover,
      android.widget.ImageView homeIcon,
      android.widget.RelativeLayout rootLayout,
      android.view.View serverErrorView,
      android.view.View somethingWentWrongView,
      com.bytedance.ies.dmt.ui.widget.DmtStatusView statusView,
      android.widget.TextView tvDebugView,
      android.widget.TextView secondaryText,
      com.bytedance.ies.dmt.ui.widget.DmtTextView actionText,
      com.bytedance.ies.dmt.ui.widget.DmtTextView timeText,
      com.bytedance.lighten.loader.SmartCircleImageView avatarBadge,
      com.bytedance.ies.dmt.ui.widget.DmtTextView nicknameText,
      com.bytedance.lighten.loader.SmartImageView shareImage,
      com.bytedance.lighten.loader.SmartImageView bannerImage,
      com.bytedance.lighten.loader.SmartImageView previewImage,
      android.widget.RelativeLayout videoGroup,
      android.widget.LinearLayout warningLayout,
      com.bytedance.ies.dmt.ui.widget.DmtTextView footerText) {
    super(bindingComponent, root, 14);
    // Each final field must be assigned exactly once in this constructor or the class fails to
    // compile, so adding a view means adding a field, a parameter and an assignment, and updating
    // every subclass super call.
    this.avatarImage = avatarImage;
    this.backgroundDim = backgroundDim;
    this.bottomBarContainer = bottomBarContainer;
    this.descriptionText = descriptionText;
    this.contentContainer = contentContainer;
    this.titleText = titleText;
    this.labelText = labelText;
    this.coverImage = coverImage;
    this.videoContainer = videoContainer;
    this.warningContainer = warningContainer;
    this.diggLayout = diggLayout;
    this.videoContainer2 = videoContainer2;
    this.playStatusIcon = playStatusIcon;
    this.thumbnailImage = thumbnailImage;
    this.debugText = debugText;
    this.musicCoverImage = musicCoverImage;
    this.musicCoverContainer = musicCoverContainer;
    this.musicTitle = musicTitle;
    this.networkErrorView = networkErrorView;
    this.periscopeLayout = periscopeLayout;
    this.musicCover = musicCover;
    this.homeIcon = homeIcon;
    this.rootLayout = rootLayout;
    this.serverErrorView = serverErrorView;
    this.somethingWentWrongView = somethingWentWrongView;
    this.statusView = statusView;
    this.tvDebugView = tvDebugView;
    this.secondaryText = secondaryText;
    this.actionText = actionText;
    this.timeText = timeText;
    this.avatarBadge = avatarBadge;
    this.nicknameText = nicknameText;
    this.shareImage = shareImage;
    this.bannerImage = bannerImage;
    this.previewImage = previewImage;
    this.videoGroup = videoGroup;
    this.warningLayout = warningLayout;
    this.footerText = footerText;
  }
}
