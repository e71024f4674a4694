/*
 * Abstract binding for a liked-videos screen that holds the layout's root, a leanback vertical
 * grid, four FrameLayout containers and a status view, plus a KidsLikedVideoViewModel variable. A
 * concrete binding maps the inflated view tree and passes each view to the constructor, which only
 * stores them. The class itself reads nothing from the view model.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;

import com.bytedance.ies.dmt.ui.widget.DmtStatusView;
import com.ss.android.ugc.kidsmode.settings.likedvideo.KidsLikedVideoViewModel;

public abstract class LikedVideoFragmentBaseBinding extends ViewDataBinding {
  // views
  public final FrameLayout rootLayout;
  public final VerticalGridView likedVideoList;
  public final FrameLayout privateAccountDescContainer;
  public final FrameLayout networkErrorContainer;
  public final FrameLayout noLikedVideoDescContainer;
  public final FrameLayout serverErrorContainer;
  public final DmtStatusView statusView;
  // variables
  protected KidsLikedVideoViewModel viewModel;

  protected LikedVideoFragmentBaseBinding(Object bindingComponent, View root, int localFieldCount
        , FrameLayout rootLayout
        , VerticalGridView likedVideoList
        , FrameLayout privateAccountDescContainer
        , FrameLayout networkErrorContainer
        , FrameLayout noLikedVideoDescContainer
        , FrameLayout serverErrorContainer
        , DmtStatusView statusView
        ) {
    // No observable-field slots are reserved in the base class, so no data field is watched
    // through it.
    super(bindingComponent, root, 0);
    this.rootLayout = rootLayout;
    this.likedVideoList = likedVideoList;
    this.privateAccountDescContainer = privateAccountDescContainer;
    this.networkErrorContainer = networkErrorContainer;
    this.noLikedVideoDescContainer = noLikedVideoDescContainer;
    this.serverErrorContainer = serverErrorContainer;
    this.statusView = statusView;
  }

}
