/*
 * Binds the login screen layout. mapBindings fills forty-two slots, and the constructor passes
 * every slot except 2 to TvDialogLoginGuideV3Binding, with slot 3 being the included QR code
 * widget binding. It keeps loginHintText from slot 2 and schedules a first pass. Two local fields
 * are observed: slot 0 is the QR widget and slot 1 is the view model's otpCode ObservableField.
 * Setting the view model or changing the code sets dirty bits that make executeBindings re-read
 * otpCode and write it into loginHintText; the pass then moves on to the widget, which also gets
 * invalidation and the lifecycle owner.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ies.dmt.ui.widget.DmtStatusView;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.account.business.loginfailure.LoginViewModel;
import com.ss.android.ugc.aweme.tv.ui.FocusLimitedLinearLayout;

public final class TvLoginBinding extends TvDialogLoginGuideV3Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 42 slots run from 0 to 41. Slot 0 is the root, slots 1 to 3 hold tagged and included
        // views, and slots 4 to 41 hold the views with ids listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(42);
        // The FrameLayout in slot 1 holds the include; the QR widget binding goes to slot 3 and is
        // cast to LoginQrCodeBindingBase in the constructor.
        sIncludes
                .setIncludes(1, new String[] {"tv_qrcode_v2_widget"}, new int[] {3}, new int[] {R.layout.tv_qrcode_v2_widget});
        sViewsWithIds = new SparseIntArray();
        // Ids start at slot 4 because 0 to 3 are taken, and the constructor's casts depend on
        // these numbers; for example, status_view at 38 is cast to DmtStatusView.
        sViewsWithIds.put(R.id.login_modal_title_container, 4);
        sViewsWithIds.put(R.id.login_modal_title, 5);
        sViewsWithIds.put(R.id.login_modal_title_ph, 6);
        sViewsWithIds.put(R.id.login_modal_sub_title, 7);
        sViewsWithIds.put(R.id.login_modal_sub_title_ph, 8);
        sViewsWithIds.put(R.id.back_group, 9);
        sViewsWithIds.put(R.id.login_modal_back_tip1, 10);
        sViewsWithIds.put(R.id.login_modal_back_tip2, 11);
        sViewsWithIds.put(R.id.loginQrOtpLayout, 12);
        sViewsWithIds.put(R.id.qr_otp_selection_card, 13);
        sViewsWithIds.put(R.id.qrcode_or_otpcode_view, 14);
        sViewsWithIds.put(R.id.qrcode_group, 15);
        sViewsWithIds.put(R.id.login_qr_text_1, 16);
        sViewsWithIds.put(R.id.login_qrcode_text_content_one, 17);
        sViewsWithIds.put(R.id.login_qr_text_2, 18);
        sViewsWithIds.put(R.id.login_qrcode_text_content_two, 19);
        sViewsWithIds.put(R.id.login_qrcode_text_content_three, 20);
        sViewsWithIds.put(R.id.link_app_group, 21);
        sViewsWithIds.put(R.id.tv_login_app_tip1, 22);
        sViewsWithIds.put(R.id.tv_login_app_tip2, 23);
        sViewsWithIds.put(R.id.tv_login_app_tip3, 24);
        sViewsWithIds.put(R.id.tv_login_app_tip4, 25);
        sViewsWithIds.put(R.id.text_login_mobile_code_title, 26);
        sViewsWithIds.put(R.id.text_login_mobile_code_content, 27);
        sViewsWithIds.put(R.id.login_mobile_tip6, 28);
        sViewsWithIds.put(R.id.opt_code_group, 29);
        sViewsWithIds.put(R.id.login_code_header_first_text, 30);
        sViewsWithIds.put(R.id.login_code_header_second_text, 31);
        sViewsWithIds.put(R.id.login_website_text_content_one, 32);
        sViewsWithIds.put(R.id.login_website_text_content_two, 33);
        sViewsWithIds.put(R.id.loginOtpLayout, 34);
        sViewsWithIds.put(R.id.err_group, 35);
        sViewsWithIds.put(R.id.login_retry_text_one, 36);
        sViewsWithIds.put(R.id.login_retry_text_two, 37);
        sViewsWithIds.put(R.id.status_view, 38);
        sViewsWithIds.put(R.id.login_activate_text_start, 39);
        sViewsWithIds.put(R.id.login_activate_text_end, 40);
        sViewsWithIds.put(R.id.login_request_id_text, 41);
    }
    /**
     * The view in slot 2, found by its layout tag rather than an id; it is the only view this
     * class writes data into.
     */
    @NonNull
    private final DmtTextView loginHintText;

    public TvLoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 42 must equal the IncludedLayouts size above. A view mapped to a higher slot
        // would not fit in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    private TvLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields: 0 for the QR widget and 1 for the otpCode
        // field. Arguments follow the base constructor's order, not slot order, so slot 0, the
        // root, is the twenty-fourth argument.
        super(bindingComponent, root, 2
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[35]
                , (ConstraintLayout) bindings[21]
                , (DmtTextView) bindings[30]
                , (DmtTextView) bindings[31]
                , (DmtTextView) bindings[28]
                , (DmtTextView) bindings[10]
                , (DmtTextView) bindings[11]
                , (DmtTextView) bindings[7]
                , (View) bindings[8]
                , (TextView) bindings[5]
                , (FrameLayout) bindings[4]
                , (View) bindings[6]
                , (FrameLayout) bindings[34]
                , (FocusLimitedLinearLayout) bindings[12]
                , (LinearLayout) bindings[16]
                , (LinearLayout) bindings[18]
                , (DmtTextView) bindings[17]
                , (DmtTextView) bindings[20]
                , (DmtTextView) bindings[19]
                , (LoginQrCodeBindingBase) bindings[3]
                , (DmtTextView) bindings[36]
                , (DmtTextView) bindings[37]
                , (LinearLayout) bindings[0]
                , (DmtTextView) bindings[32]
                , (DmtTextView) bindings[33]
                , (LinearLayout) bindings[29]
                , (RecyclerView) bindings[13]
                , (ConstraintLayout) bindings[15]
                , (ConstraintLayout) bindings[14]
                , (FrameLayout) bindings[1]
                , (DmtStatusView) bindings[38]
                , (DmtTextView) bindings[27]
                , (DmtTextView) bindings[26]
                , (LinearLayout) bindings[22]
                , (LinearLayout) bindings[23]
                , (LinearLayout) bindings[24]
                , (LinearLayout) bindings[25]
                , (TextView) bindings[39]
                , (TextView) bindings[40]
                , (TextView) bindings[41]
        );
        // Routes the widget's rebind requests through this binding.
        this.setContainedBinding(qrcodeV2Widget);
        // The tags on these captured views are cleared, and setRootTag then links the root to this
        // binding.
        this.headerLayout.setTag(null);
        this.loginHintText = (DmtTextView) bindings[2];
        this.loginHintText.setTag(null);
        this.qrcodeOrOtpFrame.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones start with 0x8, which falls inside the 0xe mask, so the first
        // pass reads otpCode.
        invalidateAll();
    }

    /**
     * Sets 0x8, the full-refresh bit, invalidates the widget, and then schedules one pass for
     * both.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        qrcodeV2Widget.invalidateAll();
        requestRebind();
    }

    /**
     * Pending if any local bit is set or the widget has pending work of its own.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (qrcodeV2Widget.hasPendingBindings()) {
            return true;
        }
        return false;
    }


    /**
     * Only id 14, the view model, is accepted; a value that is not a LoginViewModel throws
     * ClassCastException at the cast.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setViewModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Flags 0x4 so the next pass re-reads otpCode from the new model, notifies listeners of
     * property 14, and schedules that pass. Passing null also flags 0x4; executeBindings then
     * drops the otpCode registration and sets the text to null.
     */
    @Override
    public final void setViewModel(@Nullable LoginViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        qrcodeV2Widget.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Slot 0 is the QR widget and slot 1 is the otpCode field registered in executeBindings;
     * unknown slots return false and request no rebind. The unchecked cast in case 1 matches the
     * only value this class registers at slot 1.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeQrcodeWidget(((LoginQrCodeBindingBase) object), fieldId);
            case 1 :
                return onChangeHintText(((ObservableField<String>) object), fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 sets 0x1, which lies outside 0xe, so the next pass leaves the text alone and only
     * runs the widget's bindings.
     */
    private boolean onChangeQrcodeWidget(LoginQrCodeBindingBase QrcodeWidget, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
}
    /**
     * A change to otpCode arriving with fieldId 0 sets 0x2; for example, 0x2 & 0xe is 0x2, so the
     * next pass re-reads the code and updates the text.
     */
    private boolean onChangeHintText(ObservableField<String> hintText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
}

    @Override
    public final void executeBindings() {
        // The mask is copied and cleared under the lock, so changes flagged while this pass runs
        // set fresh bits and schedule another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelOtpCode = null;
        com.ss.android.ugc.aweme.tv.account.business.loginfailure.LoginViewModel viewModel = this.viewModel;
        ObservableField<String> viewModelOtpCode1 = null;

        // 0xe is 0x2 | 0x4 | 0x8, meaning the code changed, the model was replaced, or everything
        // was invalidated; bit 0x1 alone skips this block.
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.otpCode
                    viewModelOtpCode1 = viewModel.getOtpCode();
                }
                // Registering slot 1 here moves the observer onto the current model's field; with
                // a null field it removes the old registration, so a stale field no longer reaches
                // onFieldChange.
                updateRegistration(1, viewModelOtpCode1);

                if (viewModelOtpCode1 != null) {
                    // read viewModel.otpCode.get()
                    viewModelOtpCode = viewModelOtpCode1.get();
                }
        }
        // Same test as above, so the text is written only when its value may have changed;
        // viewModelOtpCode stays null when the model or its field is null.
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.loginHintText, viewModelOtpCode);
        }
        // Runs after the text update on every pass, whichever bits were set.
        executeBindingsOn(qrcodeV2Widget);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): qrcodeV2Widget
        flag 1 (0x2L): viewModel.otpCode
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
