/*
 * Holds the views of the feed item layout as public final fields, together with the current
 * BaseFeedViewModel, so that callers and the concrete FeedItemBinding share one set of references.
 * The constructor only stores what it receives; finding the views and writing model values to them
 * happen in the subclass. Three of the fields are ViewStubProxy wrappers, whose views and bindings
 * exist only after their stub has been inflated.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.ies.dmt.ui.widget.DmtStatusView;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartImageView;
import com.ss.android.ugc.aweme.tv.feed.fragment.BaseFeedViewModel;
import com.ss.android.ugc.aweme.tv.ui.IconMenuView;
import com.ss.android.ugc.aweme.tv.ui.IconTextView;

/**
 * Every view reference is supplied once, at construction, and these fields never change
 * afterwards.
 */
public abstract class FeedItemBindingBase extends ViewDataBinding {
    /**
     * Set by FeedItemBinding.setFeedFragment and read at the start of each executeBindings pass;
     * while it is null that pass reads no model field and registers none.
     */
    protected BaseFeedViewModel mFeedFragment;
    public final ImageView animationPlaceholderV1;
    public final ImageView animationPlaceholderV2;
    public final Group captionGroup;
    public final DmtTextView descriptionText;
    public final IconMenuView profileMenu;
    public final View commentMenuBaseline;
    /**
     * Its view and binding exist only after the stub is inflated, so code that uses them must
     * check for null, as executeBindings does.
     */
    public final ViewStubProxy debugBoxStub;
    public final View descBaseline;
    public final IconMenuView dislikeMenu;
    public final View dislikeMenuBaseline;
    public final ViewStubProxy errorInfoStub;
    public final FrameLayout leftPane;
    public final FrameLayout flVideoContainer;
    public final IconMenuView likeMenu;
    public final LottieAnimationView likeMenuAnimView;
    public final View likeMenuBaseline;
    public final ViewStubProxy loginCombineBarStub;
    public final View menuGroupTopBaseline;
    public final IconMenuView moreMenu;
    public final View moreMenuBaseline;
    public final IconMenuView playMenu;
    public final View playMenuBaseline;
    public final Group playerMenuGroup;
    /**
     * Receives the nickname with the "@" prefix as its text, the same value as titleText.
     */
    public final IconMenuView shareMenu;
    public final View profileMenuBaseline;
    public final FrameLayout rightPaneContainer;
    public final ConstraintLayout rootLayout;
    public final DmtStatusView statusView;
    public final DmtTextView titleText;
    /**
     * Loaded from the model's cover URL field.
     */
    public final SmartImageView avatarImage;
    public final DmtTextView usernameText;
    public final FrameLayout videoFrameView;
    public final Group videoOverlay;
    public final View videoOverlayBackground;
    public final IconTextView musicText;

    /**
     * Callers must pass the parameters in exactly this order, because FeedItemBinding passes its
     * objArr casts by position. Swapping two parameters of the same type would still compile but
     * would wire up the wrong views.
     */
    protected FeedItemBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView animationPlaceholderV1, ImageView animationPlaceholderV2, Group captionGroup, DmtTextView descriptionText, IconMenuView profileMenu, View commentMenuBaseline, ViewStubProxy debugBoxStub, View descBaseline, IconMenuView dislikeMenu, View dislikeMenuBaseline, ViewStubProxy errorInfoStub, FrameLayout leftPane, FrameLayout flVideoContainer, IconMenuView likeMenu, LottieAnimationView likeMenuAnimView, View likeMenuBaseline, ViewStubProxy loginCombineBarStub, View menuGroupTopBaseline, IconMenuView moreMenu, View moreMenuBaseline, IconMenuView playMenu, View playMenuBaseline, Group playerMenuGroup, IconMenuView shareMenu, View profileMenuBaseline, FrameLayout rightPaneContainer, ConstraintLayout rootLayout, DmtStatusView statusView, DmtTextView titleText, SmartImageView avatarImage, DmtTextView usernameText, FrameLayout videoFrameView, Group videoOverlay, View videoOverlayBackground, IconTextView musicText) {
        // 7 sets how many observable registration slots the binding keeps, matching slots 0 to 6
        // used by FeedItemBinding.executeBindings.
        super(bindingComponent, root, 7);
        this.animationPlaceholderV1 = animationPlaceholderV1;
        this.animationPlaceholderV2 = animationPlaceholderV2;
        this.captionGroup = captionGroup;
        this.descriptionText = descriptionText;
        this.profileMenu = profileMenu;
        this.commentMenuBaseline = commentMenuBaseline;
        this.debugBoxStub = debugBoxStub;
        this.descBaseline = descBaseline;
        this.dislikeMenu = dislikeMenu;
        this.dislikeMenuBaseline = dislikeMenuBaseline;
        this.errorInfoStub = errorInfoStub;
        this.leftPane = leftPane;
        this.flVideoContainer = flVideoContainer;
        this.likeMenu = likeMenu;
        this.likeMenuAnimView = likeMenuAnimView;
        this.likeMenuBaseline = likeMenuBaseline;
        this.loginCombineBarStub = loginCombineBarStub;
        this.menuGroupTopBaseline = menuGroupTopBaseline;
        this.moreMenu = moreMenu;
        this.moreMenuBaseline = moreMenuBaseline;
        this.playMenu = playMenu;
        this.playMenuBaseline = playMenuBaseline;
        this.playerMenuGroup = playerMenuGroup;
        this.shareMenu = shareMenu;
        this.profileMenuBaseline = profileMenuBaseline;
        this.rightPaneContainer = rightPaneContainer;
        this.rootLayout = rootLayout;
        this.statusView = statusView;
        this.titleText = titleText;
        this.avatarImage = avatarImage;
        this.usernameText = usernameText;
        this.videoFrameView = videoFrameView;
        this.videoOverlay = videoOverlay;
        this.videoOverlayBackground = videoOverlayBackground;
        this.musicText = musicText;
    }
}
