/*
 * Holds the button, icon, subtitle and title views of the generic_feedback_v2 layout and offers
 * static inflate methods that build it. Each public inflate passes the default component from
 * DataBindingUtil to a private helper. The helper hands the layout id to
 * ViewDataBinding.inflateInternal and casts the result, so the binding class registered for that
 * layout decides which subclass is returned.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.ui.TvCommonButton;

public abstract class GenericFeedbackBinding2 extends ViewDataBinding {
  @NonNull
  public final TvCommonButton button;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final DmtTextView subtitle;

  @NonNull
  public final DmtTextView title;

  /**
   * Fields are filled from positional arguments, so a subclass must pass button, icon, subtitle
   * and title in this order.
   */
  protected GenericFeedbackBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TvCommonButton button, ImageView icon, DmtTextView subtitle, DmtTextView title) {
    super(_bindingComponent, _root, 0);
    this.button = button;
    this.icon = icon;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Deprecated
  @NonNull
  private static GenericFeedbackBinding2 inflateInternal(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // The cast throws ClassCastException if the binding registered for the layout is not a
    // GenericFeedbackBinding2.
    return (GenericFeedbackBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.generic_feedback_v2, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static GenericFeedbackBinding2 inflate(LayoutInflater inflater) {
    // Inflates with no parent, so no layout params from a parent are applied and the view is not
    // attached.
    return inflateInternal(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  private static GenericFeedbackBinding2 inflateInternal(LayoutInflater inflater,
      Object bindingComponent) {
    // With root null and attachToRoot false, the caller must add the returned root view to a
    // parent itself.
    return (GenericFeedbackBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.generic_feedback_v2, null, false, bindingComponent);
  }

  @NonNull
  public static GenericFeedbackBinding2 inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // If attachToRoot is true, the inflated view is added to root; either way root supplies the
    // layout params.
    return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
