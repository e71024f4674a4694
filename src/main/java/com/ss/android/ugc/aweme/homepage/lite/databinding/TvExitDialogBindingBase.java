/*
 * Holds the exit dialog's yes and no buttons as public final fields and inflates the exit dialog
 * layout into this binding type. The public inflate uses the default binding component and
 * delegates to the private overload, which casts the result of inflateInternal.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.ui.TvCommonButton;

public abstract class TvExitDialogBindingBase extends ViewDataBinding {

  @NonNull
  public final TvCommonButton btnNo;

  @NonNull
  public final TvCommonButton btnYes;


  protected TvExitDialogBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount,
      TvCommonButton btnNo,
      TvCommonButton btnYes) {
    super(_bindingComponent, _root, 0);
    this.btnNo = btnNo;
    this.btnYes = btnYes;

  }

  /**
   * attachToRoot works as in LayoutInflater: true adds the views to root, while false uses root
   * only for layout parameters; root may be null.
   */
  @NonNull
  public static TvExitDialogBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root,  boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull

  private static TvExitDialogBindingBase inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup root,  boolean attachToRoot,
                                                        @Nullable Object component) {
    // The cast throws ClassCastException if the binding made for this layout is not a
    // TvExitDialogBindingBase.
    return (TvExitDialogBindingBase) ViewDataBinding.inflateInternal(inflater, R.layout.tv_exit_dialog, root, attachToRoot, component);
  }

}
