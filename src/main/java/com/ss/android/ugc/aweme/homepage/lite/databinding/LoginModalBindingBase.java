/*
 * Holds the views of the login modal layout as public final fields, together with the current
 * LoginViewModel, for the concrete LoginModalBinding and for callers. The constructor only stores
 * the references it is given; finding views and binding values happen in the subclass. One field
 * is the binding of the included QR code layout rather than a view.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ies.dmt.ui.widget.DmtStatusView;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.tv.account.business.loginfailure.LoginViewModel;
import com.ss.android.ugc.aweme.tv.ui.FocusLimitedLinearLayout;

/**
 * Every reference is supplied once, at construction, and none of these fields changes afterwards.
 */
public abstract class LoginModalBindingBase extends ViewDataBinding {
    public final LinearLayout errGroup;
    public final ConstraintLayout linkAppGroup;
    public final LinearLayout loginAppTip1;
    public final LinearLayout loginAppTip2;
    public final LinearLayout loginAppTip3;
    public final LinearLayout loginAppTip4;
    public final DmtTextView loginCodeHeaderFirstText;
    public final DmtTextView loginCodeHeaderSecondText;
    /**
     * Slot 1 of the mapped array, which is the view that contains the QR code include.
     */
    public final FrameLayout loginFrame;
    public final DmtTextView loginMobileTip6;
    public final DmtTextView loginModalSubTitle;
    public final DmtTextView loginModalTitle;
    public final FrameLayout loginOtpLayout;
    public final FocusLimitedLinearLayout loginQrOtpLayout;
    public final LinearLayout loginQrText1;
    public final LinearLayout loginQrText2;
    public final DmtTextView loginQrcodeTextContentOne;
    public final DmtTextView loginQrcodeTextContentThree;
    public final DmtTextView loginQrcodeTextContentTwo;
    /**
     * This is the binding of the included QR code layout (slot 3), not a view; LoginModalBinding
     * forwards invalidation, pending checks and the lifecycle owner to it and rebinds it on every
     * pass.
     */
    public final LoginQrCodeBindingBase loginQrcodeViewStub;
    public final DmtTextView loginRetryTextOne;
    public final DmtTextView loginRetryTextTwo;
    /**
     * Taken from slot 0 of the mapped array.
     */
    public final LinearLayout loginText;
    public final DmtTextView loginWebsiteTextContentOne;
    public final DmtTextView loginWebsiteTextContentTwo;
    /**
     * Set by LoginModalBinding.setLoginModel and read once per executeBindings pass; while it is
     * null no OTP field is registered and the OTP text view receives null.
     */
    protected LoginViewModel mLoginState;
    public final LinearLayout optCodeGroup;
    public final RecyclerView qrOtpSelectionCard;
    public final ConstraintLayout qrcodeGroup;
    public final ConstraintLayout qrcodeOrOtpcodeView;
    public final DmtStatusView statusView;
    public final DmtTextView textLoginMobileCodeContent;
    public final DmtTextView textLoginMobileCodeTitle;

    /**
     * Callers must pass the parameters in exactly this order, because LoginModalBinding's private
     * constructor passes its casts by position. Many neighbouring parameters share a type, so a
     * swap would still compile but would wire up the wrong views.
     */
    protected LoginModalBindingBase(Object bindingComponent, View root, int localFieldCount, LinearLayout errGroup, ConstraintLayout linkAppGroup, DmtTextView loginCodeHeaderFirstText, DmtTextView loginCodeHeaderSecondText, DmtTextView loginMobileTip6, DmtTextView loginModalSubTitle, DmtTextView loginModalTitle, FrameLayout loginOtpLayout, FocusLimitedLinearLayout loginQrOtpLayout, LinearLayout loginQrText1, LinearLayout loginQrText2, DmtTextView loginQrcodeTextContentOne, DmtTextView loginQrcodeTextContentThree, DmtTextView loginQrcodeTextContentTwo, LoginQrCodeBindingBase loginQrcodeViewStub, DmtTextView loginRetryTextOne, DmtTextView loginRetryTextTwo, LinearLayout loginText, DmtTextView loginWebsiteTextContentOne, DmtTextView loginWebsiteTextContentTwo, LinearLayout optCodeGroup, RecyclerView qrOtpSelectionCard, ConstraintLayout qrcodeGroup, ConstraintLayout qrcodeOrOtpcodeView, FrameLayout loginFrame, DmtStatusView statusView, DmtTextView textLoginMobileCodeContent, DmtTextView textLoginMobileCodeTitle, LinearLayout loginAppTip1, LinearLayout loginAppTip2, LinearLayout loginAppTip3, LinearLayout loginAppTip4) {
        // 2 sets the observable slot count: slot 0 for the QR code include and slot 1 for the OTP
        // code field.
        super(bindingComponent, root, 2);
        this.errGroup = errGroup;
        this.linkAppGroup = linkAppGroup;
        this.loginCodeHeaderFirstText = loginCodeHeaderFirstText;
        this.loginCodeHeaderSecondText = loginCodeHeaderSecondText;
        this.loginMobileTip6 = loginMobileTip6;
        this.loginModalSubTitle = loginModalSubTitle;
        this.loginModalTitle = loginModalTitle;
        this.loginOtpLayout = loginOtpLayout;
        this.loginQrOtpLayout = loginQrOtpLayout;
        this.loginQrText1 = loginQrText1;
        this.loginQrText2 = loginQrText2;
        this.loginQrcodeTextContentOne = loginQrcodeTextContentOne;
        this.loginQrcodeTextContentThree = loginQrcodeTextContentThree;
        this.loginQrcodeTextContentTwo = loginQrcodeTextContentTwo;
        this.loginQrcodeViewStub = loginQrcodeViewStub;
        this.loginRetryTextOne = loginRetryTextOne;
        this.loginRetryTextTwo = loginRetryTextTwo;
        this.loginText = loginText;
        this.loginWebsiteTextContentOne = loginWebsiteTextContentOne;
        this.loginWebsiteTextContentTwo = loginWebsiteTextContentTwo;
        this.optCodeGroup = optCodeGroup;
        this.qrOtpSelectionCard = qrOtpSelectionCard;
        this.qrcodeGroup = qrcodeGroup;
        this.qrcodeOrOtpcodeView = qrcodeOrOtpcodeView;
        this.loginFrame = loginFrame;
        this.statusView = statusView;
        this.textLoginMobileCodeContent = textLoginMobileCodeContent;
        this.textLoginMobileCodeTitle = textLoginMobileCodeTitle;
        this.loginAppTip1 = loginAppTip1;
        this.loginAppTip2 = loginAppTip2;
        this.loginAppTip3 = loginAppTip3;
        this.loginAppTip4 = loginAppTip4;
    }
}
