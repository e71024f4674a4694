/*
 * Holds the final title, content and done text views of a help layout, set once through the
 * protected constructor. All three share the type DmtTextView, so parameter order alone decides
 * which field gets which view.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;

public abstract class HelpBaseBinding extends ViewDataBinding {

  public final DmtTextView titleView;

  public final DmtTextView contentView;

  public final DmtTextView doneView;

  protected HelpBaseBinding(final Object _bindingComponent, View _root,
      final int _localFieldCount, final DmtTextView titleView, final DmtTextView contentView,
      final DmtTextView doneView) {
    super(_bindingComponent, _root, 0);
    this.titleView = titleView;
    this.contentView = contentView;
    this.doneView = doneView;
  }
}
