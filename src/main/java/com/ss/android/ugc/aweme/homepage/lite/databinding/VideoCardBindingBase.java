/*
 * Exposes a video card's card view, cover image, video cover and border frame, and keeps the
 * VideoItemViewModel that a concrete subclass applies to them through setProfile.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.bytedance.lighten.loader.SmartImageView;
import com.ss.android.ugc.aweme.tv.profile.viewmodel.VideoItemViewModel;

public abstract class VideoCardBindingBase extends ViewDataBinding {

  /**
   * Protected, so concrete subclasses read it during binding. It stays null until setProfile
   * assigns it.
   */
  protected VideoItemViewModel profile;

  public final CardView cardView;
  public final ImageView coverImage;
  public final SmartImageView videoCover;
  public final FrameLayout borderFrame;

  protected VideoCardBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardView, ImageView coverImage,
      SmartImageView videoCover, FrameLayout borderFrame) {
    // Reserves 1 observed local field slot for a subclass to register a value from the view model.
    super(_bindingComponent, _root, 1);
    this.cardView = cardView;
    this.coverImage = coverImage;
    this.videoCover = videoCover;
    this.borderFrame = borderFrame;
  }

  /**
   * Each concrete subclass defines how the model is stored and applied to the views.
   */
  public abstract void setProfile(VideoItemViewModel profile);

}
