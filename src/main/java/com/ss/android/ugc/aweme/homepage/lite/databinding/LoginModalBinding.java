/*
 * Binds a login modal layout to a LoginViewModel: it shows the model's OTP code in one text view
 * and drives an included QR code layout. The views are looked up once through mapBindings,
 * including the include slot. setLoginModel, onFieldChange and invalidateAll set dirty bits under
 * the object lock. executeBindings takes and clears those bits, re-reads and re-registers the OTP
 * code field when needed, and then always rebinds the included QR code binding. Invalidation,
 * pending checks and the lifecycle owner are forwarded to the included binding so that both stay
 * in step.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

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

public final class LoginModalBinding extends LoginModalBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // bit 0: qrcode include, bit 1: login text field, bit 2: view model, bit 3: invalidate all
    private long mDirtyFlags;
    /**
     * The view at slot 2 that shows the OTP code; it has no public field in the base class.
     */
    private final DmtTextView mboundView0;

    static {
        // 33 is the slot count, matching the size passed to mapBindings and one more than the
        // highest slot used, 32.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(33);
        sIncludes = includedLayouts;
        // Records that the view at slot 1 (loginFrame) contains one included layout,
        // R.layout.tv_qrcode_v2_widget, whose binding is stored at slot 3.
        includedLayouts.setIncludes(1, new String[]{"tv_qrcode_v2_widget"}, new int[]{3}, new int[]{R.layout.tv_qrcode_v2_widget});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots 4 to 32 are views found only by id; slots 0 to 3 (loginText, loginFrame, the OTP
        // text view and the include) do not appear in this map.
        sparseIntArray.put(R.id.login_modal_title, 4);
        sViewsWithIds.put(R.id.login_modal_sub_title, 5);
        sViewsWithIds.put(R.id.loginQrOtpLayout, 6);
        sViewsWithIds.put(R.id.qr_otp_selection_card, 7);
        sViewsWithIds.put(R.id.qrcode_or_otpcode_view, 8);
        sViewsWithIds.put(R.id.qrcode_group, 9);
        sViewsWithIds.put(R.id.login_qr_text_1, 10);
        sViewsWithIds.put(R.id.login_qrcode_text_content_one, 11);
        sViewsWithIds.put(R.id.login_qr_text_2, 12);
        sViewsWithIds.put(R.id.login_qrcode_text_content_two, 13);
        sViewsWithIds.put(R.id.login_qrcode_text_content_three, 14);
        sViewsWithIds.put(R.id.link_app_group, 15);
        sViewsWithIds.put(R.id.tv_login_app_tip1, 16);
        sViewsWithIds.put(R.id.tv_login_app_tip2, 17);
        sViewsWithIds.put(R.id.tv_login_app_tip3, 18);
        sViewsWithIds.put(R.id.tv_login_app_tip4, 19);
        sViewsWithIds.put(R.id.text_login_mobile_code_title, 20);
        sViewsWithIds.put(R.id.text_login_mobile_code_content, 21);
        sViewsWithIds.put(R.id.login_mobile_tip6, 22);
        sViewsWithIds.put(R.id.opt_code_group, 23);
        sViewsWithIds.put(R.id.login_code_header_first_text, 24);
        sViewsWithIds.put(R.id.login_code_header_second_text, 25);
        sViewsWithIds.put(R.id.login_website_text_content_one, 26);
        sViewsWithIds.put(R.id.login_website_text_content_two, 27);
        sViewsWithIds.put(R.id.loginOtpLayout, 28);
        sViewsWithIds.put(R.id.err_group, 29);
        sViewsWithIds.put(R.id.login_retry_text_one, 30);
        sViewsWithIds.put(R.id.login_retry_text_two, 31);
        sViewsWithIds.put(R.id.status_view, 32);
    }

    public LoginModalBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 33, sIncludes, sViewsWithIds));
    }

    private LoginModalBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // 2 is the number of observable slots: slot 0 for the QR code include and slot 1 for the
        // OTP code field. Each objArr index must sit at the base constructor parameter for that
        // view.
        super(bindingComponent, view, 2, (LinearLayout) objArr[29], (ConstraintLayout) objArr[15], (DmtTextView) objArr[24], (DmtTextView) objArr[25], (DmtTextView) objArr[22], (DmtTextView) objArr[5], (DmtTextView) objArr[4], (FrameLayout) objArr[28], (FocusLimitedLinearLayout) objArr[6], (LinearLayout) objArr[10], (LinearLayout) objArr[12], (DmtTextView) objArr[11], (DmtTextView) objArr[14], (DmtTextView) objArr[13], (LoginQrCodeBindingBase) objArr[3], (DmtTextView) objArr[30], (DmtTextView) objArr[31], (LinearLayout) objArr[0], (DmtTextView) objArr[26], (DmtTextView) objArr[27], (LinearLayout) objArr[23], (RecyclerView) objArr[7], (ConstraintLayout) objArr[9], (ConstraintLayout) objArr[8], (FrameLayout) objArr[1], (DmtStatusView) objArr[32], (DmtTextView) objArr[21], (DmtTextView) objArr[20], (LinearLayout) objArr[16], (LinearLayout) objArr[17], (LinearLayout) objArr[18], (LinearLayout) objArr[19]);
        // All bits are set during wiring, then narrowed to the invalidate-all bit by invalidateAll
        // below.
        this.mDirtyFlags = -1L;
        // Marks the QR code binding as contained in this one.
        setContainedBinding(this.loginQrcodeViewStub);
        this.loginText.setTag(null);
        DmtTextView dmtTextView = (DmtTextView) objArr[2];
        this.mboundView0 = dmtTextView;
        dmtTextView.setTag(null);
        this.loginFrame.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 3 (8) falls inside mask 14 in executeBindings, so the next pass re-reads the OTP
            // code.
            this.mDirtyFlags = 8L;
        }
        // The included binding is invalidated too, so a full refresh also reaches the QR code
        // views.
        this.loginQrcodeViewStub.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Even with no local bits set, pending work in the included binding still counts, so
        // callers waiting for this binding to settle also wait for the QR code views.
        return this.loginQrcodeViewStub.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int i2, Object obj) {
        // 13 is the id of the model variable; any other id returns false.
        if (13 != i2) {
            return false;
        }
        setLoginModel((LoginViewModel) obj);
        return true;
    }

    private void setLoginModel(LoginViewModel loginViewModel) {
        this.mLoginState = loginViewModel;
        synchronized (this) {
            // Bit 2 (4) lies inside mask 14, so on the next pass the new model's OTP code field is
            // read and registered.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets the included binding observe lifecycle-aware data under the
        // same owner as this binding.
        this.loginQrcodeViewStub.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int i2, Object obj, int i3) {
        // Slot 0 is handled as the QR code include and slot 1 as the OTP code field registered in
        // executeBindings; any other slot returns false.
        if (i2 != 0) {
            if (i2 != 1) {
                return false;
            }
            return onLoginTextChanged((ObservableField) obj, i3);
        }
        return onQrcodeChanged((LoginQrCodeBindingBase) obj, i3);
    }

    private boolean onQrcodeChanged(LoginQrCodeBindingBase loginQrCodeBindingBase, int i2) {
        // Only property id 0 sets bit 0. Bit 0 lies outside mask 14, so on its own it leaves the
        // OTP text untouched; the QR code views are rebound by the unconditional call at the end
        // of executeBindings.
        if (i2 == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onLoginTextChanged(ObservableField<String> field, int i2) {
        // Bit 1 (2) lies inside mask 14, so a new OTP code reaches the text view on the next pass.
        if (i2 == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        ObservableField<String> field;
        long j;
        // The bits are copied and cleared under the lock, so changes that arrive during the pass
        // set fresh bits and trigger another pass.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        LoginViewModel loginViewModel = this.mLoginState;
        // 14 = 2 + 4 + 8, the bits for the OTP code field, the model and invalidate all. For
        // example, a lone model change gives 4 & 14 = 4 and rebinds the text, while a lone QR code
        // change gives 1 & 14 = 0 and leaves it alone.
        long j2 = j & 14;
        String str = null;
        if (j2 != 0) {
            if (loginViewModel != null) {
                field = loginViewModel.getOtpCode();
            } else {
                field = null;
            }
            // Points slot 1's listener at the model's OTP code field, or drops it when the model
            // is null; in that case str stays null and the text view receives null.
            updateRegistration(1, field);
            if (field != null) {
                str = field.get();
            }
        }
        if (j2 != 0) {
            TextViewBindingAdapter.setText(this.mboundView0, str);
        }
        // This runs on every pass whatever the local bits are, so the included binding is always
        // given its turn.
        executeBindingsOn(this.loginQrcodeViewStub);
    }
}
