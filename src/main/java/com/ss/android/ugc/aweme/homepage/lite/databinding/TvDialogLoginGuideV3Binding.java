/*
 * Public handle on the tv_dialog_login_guide_v3 layout. It holds references to the header, QR and
 * OTP panels, the selection cards and groups, a status view, a RecyclerView, a focus-limited
 * container, the activation and request-id texts, and one child binding for an embedded QR widget.
 * It also carries a LoginViewModel rather than a LoginViewModel2. inflate builds the concrete
 * binding through the data-binding runtime. setViewModel is left abstract, and every reference
 * arrives through the protected constructor, which only stores them.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ies.dmt.ui.widget.DmtStatusView;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.account.business.loginfailure.LoginViewModel;
import com.ss.android.ugc.aweme.tv.ui.FocusLimitedLinearLayout;

public abstract class TvDialogLoginGuideV3Binding extends ViewDataBinding {
    public final TextView codeText;
    public final FrameLayout qrcodeFrame;
    public final LinearLayout qrcodeLayout;
    public final FrameLayout qrcodeOrOtpFrame;
    public final DmtTextView descriptionText;
    public final DmtTextView footerText;
    public final DmtTextView headerFirstText;
    public final DmtTextView headerSecondText;
    public final DmtTextView helpText;
    public final FrameLayout otpFrame;
    public final LinearLayout otpLayout;
    public final ConstraintLayout qrOtpSelectionLayout;
    public final ConstraintLayout contentLayout;
    public final DmtTextView linkText;
    /**
     * A child binding of an included layout rather than a view; the widget's own views are reached
     * through it.
     */
    public final LoginQrCodeBindingBase qrcodeV2Widget;
    public final FocusLimitedLinearLayout focusLayout;
    public final RecyclerView recyclerView;
    public final ConstraintLayout selectionCard;
    public final DmtTextView optCodeText;
    public final LinearLayout optCodeGroup;
    public final LinearLayout qrcodeGroup;
    public final LinearLayout loginOtpErrorGroup;
    public final LinearLayout loginOtpGroup;
    /**
     * divider and dividerBottom are typed as plain View, so callers get only View methods from
     * them without a cast.
     */
    public final View divider;
    public final View dividerBottom;
    public final LinearLayout headerLayout;
    public final DmtStatusView statusView;
    public final LinearLayout scanLayout;
    public final LinearLayout bottomLayout;
    public final LinearLayout topLayout;
    public final DmtTextView notNowText;
    public final DmtTextView titleText;
    public final DmtTextView subtitleText;
    public final DmtTextView scanQrcodeText;
    public final DmtTextView otpHintText;
    public final DmtTextView otpRetryText;
    public final DmtTextView loginUrlText;
    public final DmtTextView otpErrorText;
    /** The website panel's "go to <url> and enter the code" line: the text before and after the url. */
    public final TextView activateTextStart;
    public final TextView activateTextEnd;
    /** Shows the last two characters of the login request id. */
    public final TextView requestIdText;
    /**
     * Protected and typed as LoginViewModel; it stays null until a subclass sets it, normally
     * through setViewModel.
     */
    protected LoginViewModel viewModel;

    /**
     * Uses the default binding component; with attachToParent true the inflated root is added to
     * viewGroup, otherwise viewGroup only supplies layout parameters.
     */
    public static TvDialogLoginGuideV3Binding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflateInternal(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    private static TvDialogLoginGuideV3Binding inflateInternal(LayoutInflater inflater, ViewGroup group, boolean attachToParent, Object component) {
        // The runtime picks the concrete class for this layout; the cast assumes it extends this
        // type and fails with ClassCastException otherwise.
        return (TvDialogLoginGuideV3Binding) ViewDataBinding.inflateInternal(inflater, R.layout.tv_dialog_login_guide_v3, group, attachToParent, component);
    }

    /**
     * Left to the generated subclass, which decides what a new model marks dirty and which views
     * it updates.
     */
    public abstract void setViewModel(LoginViewModel loginViewModel);

    /**
     * Arguments arrive in a different order from the field declarations, and each is assigned by
     * name, so a subclass must match the parameter order, not the field order.
     */
    protected TvDialogLoginGuideV3Binding(Object bindingComponent, View view, int localFieldCount, LinearLayout topLayout, LinearLayout bottomLayout, ConstraintLayout contentLayout, DmtTextView titleText, DmtTextView subtitleText, DmtTextView descriptionText, DmtTextView footerText, DmtTextView linkText, DmtTextView helpText, View divider, TextView codeText, FrameLayout qrcodeFrame, View dividerBottom, FrameLayout otpFrame, FocusLimitedLinearLayout focusLayout, LinearLayout qrcodeLayout, LinearLayout otpLayout, DmtTextView otpHintText, DmtTextView otpErrorText, DmtTextView otpRetryText, LoginQrCodeBindingBase qrcodeV2Widget, DmtTextView notNowText, DmtTextView loginUrlText, LinearLayout headerLayout, DmtTextView headerFirstText, DmtTextView headerSecondText, LinearLayout scanLayout, RecyclerView recyclerView, ConstraintLayout selectionCard, ConstraintLayout qrOtpSelectionLayout, FrameLayout qrcodeOrOtpFrame, DmtStatusView statusView, DmtTextView scanQrcodeText, DmtTextView optCodeText, LinearLayout optCodeGroup, LinearLayout qrcodeGroup, LinearLayout loginOtpGroup, LinearLayout loginOtpErrorGroup, TextView activateTextStart, TextView activateTextEnd, TextView requestIdText) {
        // Two observable slots are reserved for the subclass to register observed fields in.
        super(bindingComponent, view, 2);
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.footerText = footerText;
        this.linkText = linkText;
        this.helpText = helpText;
        this.divider = divider;
        this.codeText = codeText;
        this.qrcodeFrame = qrcodeFrame;
        this.dividerBottom = dividerBottom;
        this.otpFrame = otpFrame;
        this.focusLayout = focusLayout;
        this.qrcodeLayout = qrcodeLayout;
        this.otpLayout = otpLayout;
        this.otpHintText = otpHintText;
        this.otpErrorText = otpErrorText;
        this.otpRetryText = otpRetryText;
        this.qrcodeV2Widget = qrcodeV2Widget;
        this.notNowText = notNowText;
        this.loginUrlText = loginUrlText;
        this.headerLayout = headerLayout;
        this.headerFirstText = headerFirstText;
        this.headerSecondText = headerSecondText;
        this.scanLayout = scanLayout;
        this.recyclerView = recyclerView;
        this.selectionCard = selectionCard;
        this.qrOtpSelectionLayout = qrOtpSelectionLayout;
        this.qrcodeOrOtpFrame = qrcodeOrOtpFrame;
        this.statusView = statusView;
        this.scanQrcodeText = scanQrcodeText;
        this.optCodeText = optCodeText;
        this.optCodeGroup = optCodeGroup;
        this.qrcodeGroup = qrcodeGroup;
        this.loginOtpGroup = loginOtpGroup;
        this.loginOtpErrorGroup = loginOtpErrorGroup;
        this.activateTextStart = activateTextStart;
        this.activateTextEnd = activateTextEnd;
        this.requestIdText = requestIdText;
    }
}
