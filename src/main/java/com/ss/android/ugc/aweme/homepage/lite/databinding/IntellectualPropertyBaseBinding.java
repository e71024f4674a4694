/*
 * Holds the title, content and done text views of the tv_intellectual_property_v2 layout, and
 * offers a static inflate that builds the layout and its binding in one call.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public abstract class IntellectualPropertyBaseBinding extends ViewDataBinding {

  public final DmtTextView titleView;

  public final DmtTextView contentView;

  public final DmtTextView doneView;

  protected IntellectualPropertyBaseBinding(final Object _bindingComponent, View _root,
      final int _localFieldCount, final DmtTextView titleView, final DmtTextView contentView,
      final DmtTextView doneView) {
    super(_bindingComponent, _root, 0);
    this.titleView = titleView;
    this.contentView = contentView;
    this.doneView = doneView;
  }

  public static IntellectualPropertyBaseBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Uses the default DataBindingComponent held by DataBindingUtil, which is null when none has
    // been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  private static IntellectualPropertyBaseBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // inflateInternal inflates the layout and creates its binding. The cast holds only if that
    // binding extends this type; otherwise it throws ClassCastException.
    return ((IntellectualPropertyBaseBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.tv_intellectual_property_v2, root, attachToRoot, bindingComponent));
  }
}
