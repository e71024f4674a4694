/*
 * Holds the submitButton handle for the dialog_feedback_submit_success layout. The public inflate
 * passes the default binding component to a private overload, which inflates the layout through
 * ViewDataBinding.inflateInternal and casts the result to this type.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.ui.TvCommonButton;

public abstract class DialogFeedbackSubmitSuccessBinding extends ViewDataBinding {
  public final TvCommonButton submitButton;

  protected DialogFeedbackSubmitSuccessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TvCommonButton submitButton) {
    super(_bindingComponent, _root, 0);
    this.submitButton = submitButton;
  }

  public static DialogFeedbackSubmitSuccessBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  private static DialogFeedbackSubmitSuccessBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // attachToRoot decides whether the inflated view is added to root, and the cast holds only if
    // inflateInternal builds this binding type for the layout.
    return (DialogFeedbackSubmitSuccessBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_feedback_submit_success, root, attachToRoot, component);
  }
}
