/*
 * Holds the views of the age gate layout as public final fields, each set once from the
 * constructor, along with a bindable view model that subclasses store. The constructor tells
 * ViewDataBinding to track one observed local field and assigns each argument to the field of the
 * same name.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.tv.agegate.ui.AgeGateNumPad;
import com.ss.android.ugc.aweme.tv.agegate.ui.AgeGateViewModel;

public abstract class AgeGateBindingBase extends ViewDataBinding {
  @NonNull
  public final DmtTextView bottomText;

  @NonNull
  public final AgeGateNumPad customizedKeyboard;

  /**
   * Wraps the stub, so the dialog's views and binding exist only after the stub is inflated
   * through this proxy.
   */
  @NonNull
  public final ViewStubProxy dialogViewStub;

  @NonNull
  public final DmtTextView pressBackLabel;

  @NonNull
  public final DmtTextView subtitleText;

  @NonNull
  public final DmtTextView titleText;

  @NonNull
  public final LinearLayout dialogContainer;

  /**
   * This is the binding of the included birthday fields layout, not a View; reach the picker's
   * views through it.
   */
  @NonNull
  public final BirthdayPickerBinding birthdayFields;

  @NonNull
  public final ConstraintLayout contentLayout;

    @Bindable
    protected AgeGateViewModel viewModel;

    protected AgeGateBindingBase(Object _bindingComponent, View _root,
        int _localFieldCount,
        DmtTextView bottomText,
        AgeGateNumPad customizedKeyboard,
        ViewStubProxy dialogViewStub,
        DmtTextView pressBackLabel,
        DmtTextView subtitleText,
        DmtTextView titleText,
        LinearLayout dialogContainer,
        BirthdayPickerBinding birthdayFields,
        ConstraintLayout contentLayout) {
      // Fixed at 1: the single observed slot is the picker, which the subclass maps to flag 0x1.
      super(_bindingComponent, _root, 1);
      this.bottomText = bottomText;
      this.customizedKeyboard = customizedKeyboard;
      this.dialogViewStub = dialogViewStub;
      this.pressBackLabel = pressBackLabel;
      this.subtitleText = subtitleText;
      this.titleText = titleText;
      this.dialogContainer = dialogContainer;
      this.birthdayFields = birthdayFields;
      this.contentLayout = contentLayout;
  }

}
