/*
 * Wraps a layout whose only view, stored as gridView, is a leanback VerticalGridView.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;

public abstract class VerticalGridBinding2 extends ViewDataBinding {
  public final VerticalGridView gridView;

  protected VerticalGridBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      VerticalGridView gridView) {
    // Always registers zero observed fields; the count argument is not used.
    super(_bindingComponent, _root, 0);
    this.gridView = gridView;
  }
}
