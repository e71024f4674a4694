/*
 * Base binding for a screen with a GenericFeedback view, two DmtLoadingLayout indicators (first
 * load and load more) and a VerticalGridView of users. It holds the views as public final fields
 * and has no variables.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;

import com.bytedance.ies.dmt.ui.widget.DmtLoadingLayout;
import com.ss.android.ugc.aweme.tv.ui.GenericFeedback;

public abstract class LoadingFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final GenericFeedback feedback;

  @NonNull
  public final DmtLoadingLayout loadingIndicator;

  @NonNull
  public final DmtLoadingLayout loadMoreIndicator;

  @NonNull
  public final VerticalGridView userGrid;

  /**
   * Arguments are matched by position: feedback, loadingIndicator, loadMoreIndicator, userGrid.
   */
  protected LoadingFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GenericFeedback feedback, DmtLoadingLayout loadingIndicator,
      DmtLoadingLayout loadMoreIndicator, VerticalGridView userGrid) {
    super(_bindingComponent, _root, 0);
    this.feedback = feedback;
    this.loadingIndicator = loadingIndicator;
    this.loadMoreIndicator = loadMoreIndicator;
    this.userGrid = userGrid;
  }
}
