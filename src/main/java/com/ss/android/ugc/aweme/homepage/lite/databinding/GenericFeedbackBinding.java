/*
 * Exposes the action button, icon, subtitle and title of a generic feedback layout as public final
 * fields, and inflates that layout. The public inflate uses the default binding component and
 * delegates to the private overload, which inflates through ViewDataBinding and casts the result
 * to this type.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public abstract class GenericFeedbackBinding extends ViewDataBinding {

  public final Button actionButton;
  public final ImageView icon;
  public final DmtTextView subtitleView;
  public final DmtTextView titleView;


  /**
   * The superclass gets 0 observed local fields, so these views are never updated by observation
   * through this base.
   */
  protected GenericFeedbackBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button actionButton, ImageView icon, DmtTextView subtitleView,
      DmtTextView titleView) {
    super(_bindingComponent, _root, 0);
    this.actionButton = actionButton;
    this.icon = icon;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  public static GenericFeedbackBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, so callers pass only the inflater, the parent
    // and the attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  private static GenericFeedbackBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates tv_profile_generic_feedback. The cast succeeds only when that layout maps to a
    // subclass of this type. When attachToRoot is false, root only supplies layout parameters and
    // the inflated view is not added to it.
    return (GenericFeedbackBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tv_profile_generic_feedback,
          root, attachToRoot, component);
  }
}
