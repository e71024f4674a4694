/*
 * Gives typed access to a confirmation dialog's title, description and yes and no buttons. Its
 * inflate methods create the matching binding from the dialog layout resource. The public inflate
 * supplies the default component and delegates to the private overload, which calls
 * inflateInternal.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public abstract class TvNonPersonalizedConfirmDialogBinding extends ViewDataBinding {
  public final DmtTextView btnNo;

  public final DmtTextView btnYes;

  public final DmtTextView dialogDescription;

  public final DmtTextView dialogTitle;

  protected TvNonPersonalizedConfirmDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DmtTextView btnNo, DmtTextView btnYes, DmtTextView dialogDescription,
      DmtTextView dialogTitle) {
    // Always registers zero observed fields with the base class; _localFieldCount goes unused.
    super(_bindingComponent, _root, 0);
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.dialogDescription = dialogDescription;
    this.dialogTitle = dialogTitle;
  }

  public static TvNonPersonalizedConfirmDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  private static TvNonPersonalizedConfirmDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates the confirm dialog layout and returns the binding that data binding creates for it.
    return ViewDataBinding.<TvNonPersonalizedConfirmDialogBinding>inflateInternal(inflater, R.layout.tv_non_personalized_confirm_dialog, root, attachToRoot, component);
  }
}
