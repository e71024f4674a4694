/*
 * Holds final references to a top shade view, a ConstraintLayout root and a
 * SearchTrendingRecyclerView for a trending list layout. Each is set once by a subclass
 * constructor, so callers can reach the list and shade without searching the tree.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ss.android.ugc.aweme.tv.search.v2.ui.trending.SearchTrendingRecyclerView;

public abstract class TrendingListBaseBinding extends ViewDataBinding {

  public final View topShade;

  public final ConstraintLayout rootLayout;

  public final SearchTrendingRecyclerView trendingListRecyclerView;

  protected TrendingListBaseBinding(final Object _bindingComponent, View _root,
      final int _localFieldCount, final View topShade, final ConstraintLayout rootLayout,
      final SearchTrendingRecyclerView trendingListRecyclerView) {
    super(_bindingComponent, _root, 0);
    this.topShade = topShade;
    this.rootLayout = rootLayout;
    this.trendingListRecyclerView = trendingListRecyclerView;
  }
}
