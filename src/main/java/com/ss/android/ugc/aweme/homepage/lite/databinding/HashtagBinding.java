/*
 * Base binding for a hashtag detail screen. It exposes a VerticalGridView list, a network error
 * view, a status view and three text views for the name, view count and description. It also
 * declares a nullable ChallengeViewModel that a subclass sets through a binding variable.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;

import com.bytedance.ies.dmt.ui.widget.DmtStatusView;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.tv.discover.challenge.ChallengeViewModel;

public abstract class HashtagBinding extends ViewDataBinding {
  /**
   * Stays null until a subclass stores a model through setVariable.
   */
  @Nullable
  protected ChallengeViewModel challenge;

  @NonNull
  public final VerticalGridView list;

  @NonNull
  public final View networkError;

  @NonNull
  public final DmtStatusView statusView;

  @NonNull
  public final DmtTextView hashtagDesc;

  @NonNull
  public final DmtTextView hashtagName;

  @NonNull
  public final DmtTextView hashtagViews;

  /**
   * Arguments are matched by position: list, networkError, statusView, hashtagDesc, hashtagName,
   * hashtagViews.
   */
  protected HashtagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VerticalGridView list, View networkError, DmtStatusView statusView, DmtTextView hashtagDesc,
      DmtTextView hashtagName, DmtTextView hashtagViews) {
    super(_bindingComponent, _root, 0);
    this.list = list;
    this.networkError = networkError;
    this.statusView = statusView;
    this.hashtagDesc = hashtagDesc;
    this.hashtagName = hashtagName;
    this.hashtagViews = hashtagViews;
  }
}
