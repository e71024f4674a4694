/*
 * Holds the compact age gate layout's views and the birthday picker binding as public final
 * fields, each assigned once in the constructor, plus a bindable view model. One observed local
 * field, used for the picker, is registered with ViewDataBinding.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.tv.agegate.ui.AgeGateNumPad;
import com.ss.android.ugc.aweme.tv.agegate.ui.AgeGateViewModel;

public abstract class AgeGateCompactBindingBase extends ViewDataBinding {
  @NonNull
  public final DmtTextView bottomText;

  @NonNull
  public final AgeGateNumPad customizedKeyboard;

  @NonNull
  public final DmtTextView subtitleText;

  @NonNull
  public final DmtTextView titleText;

  @NonNull
  public final LinearLayout dialogContainer;

  /**
   * Binding of the included birthday fields layout, whose views sit inside dialogContainer, the
   * slot 1 view that holds the include.
   */
  @NonNull
  public final BirthdayPickerBinding birthdayFields;

    @Bindable
    protected AgeGateViewModel viewModel;

    protected AgeGateCompactBindingBase(Object _bindingComponent, View _root,
        int _localFieldCount,
        DmtTextView bottomText,
        AgeGateNumPad customizedKeyboard,
        DmtTextView subtitleText,
        DmtTextView titleText,
        LinearLayout dialogContainer,
        BirthdayPickerBinding birthdayFields) {
      // Fixed at 1, the picker's slot, matching the 0x1 flag the subclass sets for it.
      super(_bindingComponent, _root, 1);
      this.bottomText = bottomText;
      this.customizedKeyboard = customizedKeyboard;
      this.subtitleText = subtitleText;
      this.titleText = titleText;
      this.dialogContainer = dialogContainer;
      this.birthdayFields = birthdayFields;
  }

}
