/*
 * Exposes a LinearLayout root and a single DmtTextView as final fields, both supplied once by a
 * subclass constructor, so callers can set the text without searching the view tree.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;

public abstract class ItemTextBaseBinding extends ViewDataBinding {

  public final LinearLayout rootLayout;

  public final DmtTextView textView;

  protected ItemTextBaseBinding(final Object _bindingComponent, View _root,
      final int _localFieldCount, final LinearLayout rootLayout, final DmtTextView textView) {
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
    this.textView = textView;
  }
}
