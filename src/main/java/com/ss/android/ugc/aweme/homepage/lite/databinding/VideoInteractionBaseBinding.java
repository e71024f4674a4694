/*
 * Abstract binding for a video interaction panel. It exposes a background view, an info layout
 * with cover, title and like animation, a focus-limited interaction panel, an author avatar and
 * name, music and share rows, a spacer, a profile avatar and a second root layout. It keeps an
 * InteractionViewModel for subclasses to bind. The constructor only stores the views and tells the
 * superclass of 1 observed field, so subclasses get a single registration slot, numbered 0.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartCircleImageView;
import com.bytedance.lighten.loader.SmartImageView;
import com.ss.android.ugc.aweme.tv.feed.fragment.interaction.InteractionViewModel;
import com.ss.android.ugc.aweme.tv.ui.FocusLimitedLinearLayout;

public abstract class VideoInteractionBaseBinding extends ViewDataBinding {
   public final View backgroundView;
   public final LinearLayout actionLayout;
   public final SmartImageView avatarImage;
   public final SmartImageView coverImage;
   public final DmtTextView nameText;
   public final FocusLimitedLinearLayout interactionPanel2;
   /**
    * Never read or written in this class; only subclasses set and use it.
    */
   protected InteractionViewModel mInteractionItem;
   public final LinearLayout musicLayout;
   public final SmartImageView musicImage;
   public final DmtTextView musicText;
   public final SmartCircleImageView profileAvatar;
   public final LottieAnimationView likeAnimation;
   public final RelativeLayout infoLayout;
   public final LinearLayout shareLayout;
   public final DmtTextView shareText;
   public final Space spacer;
   public final DmtTextView titleText;
   public final ConstraintLayout rootLayout2;

   /**
    * Parameters are assigned one-to-one to the same-named fields, so a subclass must pass each
    * view in this parameter order. The superclass always gets 1 as the observed field count,
    * whatever len is.
    */
   protected VideoInteractionBaseBinding(Object component, View root, int len, View backgroundView, RelativeLayout infoLayout, LinearLayout actionLayout, SmartImageView coverImage, DmtTextView titleText, LottieAnimationView likeAnimation, FocusLimitedLinearLayout interactionPanel2, ConstraintLayout rootLayout2, SmartImageView avatarImage, DmtTextView nameText, LinearLayout musicLayout, SmartImageView musicImage, DmtTextView musicText, LinearLayout shareLayout, DmtTextView shareText, Space spacer, SmartCircleImageView profileAvatar) {
      super(component, root, 1);
      this.backgroundView = backgroundView;
      this.infoLayout = infoLayout;
      this.actionLayout = actionLayout;
      this.coverImage = coverImage;
      this.titleText = titleText;
      this.likeAnimation = likeAnimation;
      this.interactionPanel2 = interactionPanel2;
      this.rootLayout2 = rootLayout2;
      this.avatarImage = avatarImage;
      this.nameText = nameText;
      this.musicLayout = musicLayout;
      this.musicImage = musicImage;
      this.musicText = musicText;
      this.shareLayout = shareLayout;
      this.shareText = shareText;
      this.spacer = spacer;
      this.profileAvatar = profileAvatar;
   }
}
