/*
 * Declares the views of a user card layout: avatar and banner cards with their containers, a badge
 * image, a name text, an info row, a banner icon and two SmartImageView images. A subclass finds
 * these views and passes them to the protected constructor. The constructor stores each in a final
 * public field so callers can reach them without lookups.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartImageView;

public abstract class UserCardBinding extends ViewDataBinding {
  public final CardView avatarCard;

  public final FrameLayout avatarContainer;

  public final ImageView verifiedBadge;

  public final DmtTextView nameText;

  public final LinearLayout infoRow;

  public final FrameLayout bannerContainer;

  public final CardView bannerCard;

  public final ImageView bannerIcon;

  public final SmartImageView avatarImage;

  public final SmartImageView bannerImage;

  protected UserCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView avatarCard, FrameLayout avatarContainer, ImageView verifiedBadge,
      DmtTextView nameText, LinearLayout infoRow, FrameLayout bannerContainer, CardView bannerCard,
      ImageView bannerIcon, SmartImageView avatarImage, SmartImageView bannerImage) {
    // Always registers zero observed fields with ViewDataBinding, whatever _localFieldCount holds.
    super(_bindingComponent, _root, 0);
    this.avatarCard = avatarCard;
    this.avatarContainer = avatarContainer;
    this.verifiedBadge = verifiedBadge;
    this.nameText = nameText;
    this.infoRow = infoRow;
    this.bannerContainer = bannerContainer;
    this.bannerCard = bannerCard;
    this.bannerIcon = bannerIcon;
    this.avatarImage = avatarImage;
    this.bannerImage = bannerImage;
  }
}
