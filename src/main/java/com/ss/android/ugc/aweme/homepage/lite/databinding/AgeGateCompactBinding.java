/*
 * Binds the compact age gate layout, which differs from the full one by having no dialog stub or
 * press-back label and a FrameLayout root kept privately. The constructor fills seven slots, casts
 * the included birthday picker from slot 2 and schedules a first pass. Flag 0x1 marks a picker
 * change and 0x4 a full invalidation. executeBindings only clears the mask and forwards the pass
 * to the picker, which also receives invalidation and the lifecycle owner.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.agegate.ui.AgeGateNumPad;
import com.ss.android.ugc.aweme.tv.agegate.ui.AgeGateViewModel;

public final class AgeGateCompactBinding extends AgeGateCompactBindingBase  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
      // Seven slots: root 0, include holder 1, picker binding 2, then the id'd views in 3 to 6.
      sIncludes = new ViewDataBinding.IncludedLayouts(7);
      // The birthday fields layout included by the view in slot 1 gets its binding in slot 2.
      sIncludes
              .setIncludes(1, new String[] {"tv_age_gate_birthday_fields_view"}, new int[] {2}, new int[] {R.layout.tv_age_gate_birthday_fields_view});
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.age_gate_title_text, 3);
      sViewsWithIds.put(R.id.age_gate_subtitle_text, 4);
      sViewsWithIds.put(R.id.age_gate_customized_keyboard, 5);
      sViewsWithIds.put(R.id.age_gate_bottom_text, 6);
  }
  @NonNull
  private final FrameLayout rootLayout;

  public AgeGateCompactBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array length 7 matches the IncludedLayouts size; a slot above 6 would not fit.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private AgeGateCompactBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments go in the base constructor's order; bindings[0] is not passed up but kept below as
    // rootLayout.
    super(bindingComponent, root, 1
        , (DmtTextView) bindings[6]
        , (AgeGateNumPad) bindings[5]
        , (DmtTextView) bindings[4]
        , (DmtTextView) bindings[3]
        , (LinearLayout) bindings[1]
        , (BirthdayPickerBinding) bindings[2]
    );
    this.dialogContainer.setTag(null);
    // Routes the picker's rebind requests through this binding.
    this.setContainedBinding(birthdayFields);
    // The root from slot 0 is held only here, not in the base class.
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Replaces the all-ones initial mask with 0x4 and schedules the first pass.
    invalidateAll();
  }

  /**
   * Overwrites the mask with 0x4, marks the picker dirty as well, and then schedules the pass
   * rather than running it.
   */
  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    birthdayFields.invalidateAll();
    requestRebind();
  }

  /**
   * Pending if any bit is set here or the picker has work of its own.
   */
  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (birthdayFields.hasPendingBindings()) {
        return true;
    }
    return false;
  }


  /**
   * Only id 25, the view model, is accepted; other ids return false, and a value of the wrong type
   * fails the cast.
   */
  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (25 == variableId) {
      setViewModel((com.ss.android.ugc.aweme.tv.agegate.ui.AgeGateViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the model without flagging or rebinding; no binding step in this class reads it.
   */
  private void setViewModel(@Nullable com.ss.android.ugc.aweme.tv.agegate.ui.AgeGateViewModel ViewModel) {
    this.viewModel = ViewModel;
  }
  @Override
  public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    birthdayFields.setLifecycleOwner(lifecycleOwner);
  }

  /**
   * Local field 0 is the picker; other ids return false.
   */
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeBirthdayFields(((BirthdayPickerBinding) object), fieldId);
    }
    return false;
  }
  /**
   * Field id 0 sets flag 0x1 and returns true so a rebind follows; other ids change nothing.
   */
  private boolean onChangeBirthdayFields(BirthdayPickerBinding BirthdayFields, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  /**
   * Clears the mask, then runs the picker's own pending bindings; no view in this layout is set
   * from data here.
   */
  @Override
  public final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
    executeBindingsOn(birthdayFields);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): birthdayFields
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
