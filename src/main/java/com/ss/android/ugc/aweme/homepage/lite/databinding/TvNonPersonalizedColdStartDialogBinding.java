/*
 * Exposes the two buttons, description and title text views of a dialog layout and inflates that
 * layout into a binding. The public inflate passes the default binding component to the private
 * overload. That overload calls inflateInternal with the dialog's layout resource. The subclass
 * then fills the four final fields from the inflated views.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public abstract class TvNonPersonalizedColdStartDialogBinding extends ViewDataBinding {
  public final DmtTextView btnNo;

  public final DmtTextView btnYes;

  public final DmtTextView dialogDescription;

  public final DmtTextView dialogTitle;

  protected TvNonPersonalizedColdStartDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DmtTextView btnNo, DmtTextView btnYes, DmtTextView dialogDescription,
      DmtTextView dialogTitle) {
    // Always registers zero observed fields with ViewDataBinding, whatever count the caller
    // passes.
    super(_bindingComponent, _root, 0);
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.dialogDescription = dialogDescription;
    this.dialogTitle = dialogTitle;
  }

  public static TvNonPersonalizedColdStartDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // attachToRoot works as in LayoutInflater: when true, the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  private static TvNonPersonalizedColdStartDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates the layout resource and returns the binding created for it, cast to
    // this type.
    return ViewDataBinding.<TvNonPersonalizedColdStartDialogBinding>inflateInternal(inflater, R.layout.tv_non_personalized_cold_start_dialog, root, attachToRoot, component);
  }
}
