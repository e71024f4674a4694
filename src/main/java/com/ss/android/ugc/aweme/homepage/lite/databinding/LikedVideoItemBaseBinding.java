/*
 * Abstract binding for one liked-video item that keeps an icon ImageView, a SmartImageView cover
 * and a FrameLayout container. It leaves setViewModel to a concrete class, which binds the item's
 * LikedVideoViewModel.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.bytedance.lighten.loader.SmartImageView;
import com.ss.android.ugc.kidsmode.settings.likedvideo.adapter.LikedVideoViewModel;

public abstract class LikedVideoItemBaseBinding extends ViewDataBinding {
  public final ImageView imageView;
  public final SmartImageView coverImage;
  public final FrameLayout contentContainer;
  protected LikedVideoViewModel viewModel;

  protected LikedVideoItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, SmartImageView coverImage, FrameLayout contentContainer
  ) {
    // Reserves two observable-field slots, so a subclass can register fields under local ids 0 and
    // 1.
    super(_bindingComponent, _root, 2);
    this.imageView = imageView;
    this.coverImage = coverImage;
    this.contentContainer = contentContainer;
  }

  public abstract void setViewModel(LikedVideoViewModel viewModel);
}
