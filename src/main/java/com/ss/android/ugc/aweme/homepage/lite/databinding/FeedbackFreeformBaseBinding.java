/*
 * Exposes the title, description, submit and input views of a freeform feedback layout as final
 * fields, each set once by a subclass constructor.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtEditText;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;

public abstract class FeedbackFreeformBaseBinding extends ViewDataBinding {

  public final DmtTextView titleView;

  public final DmtTextView descriptionView;

  public final DmtTextView submitView;

  public final DmtEditText inputView;

  /**
   * Three parameters share the type DmtTextView, so the argument order alone decides which view
   * lands in titleView, descriptionView and submitView.
   */
  protected FeedbackFreeformBaseBinding(final Object _bindingComponent, View _root,
      final int _localFieldCount, final DmtTextView titleView, final DmtTextView descriptionView,
      final DmtTextView submitView, final DmtEditText inputView) {
    super(_bindingComponent, _root, 0);
    this.titleView = titleView;
    this.descriptionView = descriptionView;
    this.submitView = submitView;
    this.inputView = inputView;
  }
}
