/*
 * Public handle on the tv_dialog_login_guide_v2 layout. It exposes the title and subtitle, the QR
 * and OTP selection card and groups, the code header texts, the OTP error and retry views, a
 * not-now Button, a status view, one child binding for an embedded QR widget, and a
 * LoginViewModel2. Callers inflate it, then pass the model through setViewModel. The generated
 * subclass decides which views the model updates and when.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtStatusView;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.account.business.loginfailure.LoginViewModel2;
import com.ss.android.ugc.aweme.tv.ui.TvCommonButton;

public abstract class TvDialogLoginGuideV2Binding extends ViewDataBinding {
    public final DmtTextView codeHeaderFirstText;
    public final DmtTextView codeHeaderSecondText;
    public final DmtTextView loginModalSubTitle;
    public final DmtTextView loginModalTitle;
    public final LinearLayout loginOtpErrorLayout;
    public final FrameLayout loginOtpLayout;
    public final TvCommonButton loginOtpRetry;
    public final LinearLayout loginQrOtpLayout;
    /**
     * Typed as a plain Button, so the view mapped to it in the layout must be a Button or a
     * subclass of it.
     */
    public final Button notNowButton;
    public final LinearLayout optCodeGroup;
    public final DmtTextView optCodeText;
    public final ConstraintLayout qrOtpSelectionCard;
    public final LinearLayout qrcodeGroup;
    public final FrameLayout qrcodeFrame;
    public final ConstraintLayout qrcodeOrOtpView;
    /**
     * A child binding of an included layout rather than a view; the widget's own views are reached
     * through it.
     */
    public final LoginQrCodeButtonBindingBase qrcodeWidget;
    public final DmtTextView scanQrcodeText;
    public final DmtStatusView statusView;
    /**
     * Null until setViewModel runs; with a null model the concrete binding sets its code text view
     * to null.
     */
    protected LoginViewModel2 viewModel;

    /**
     * Uses the default binding component; with attachToParent true the inflated root is added to
     * viewGroup, otherwise viewGroup only supplies layout parameters.
     */
    public static TvDialogLoginGuideV2Binding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflateInternal(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    private static TvDialogLoginGuideV2Binding inflateInternal(LayoutInflater inflater, ViewGroup group, boolean attachToParent, Object component) {
        // The runtime picks the concrete class for this layout; the cast assumes it extends this
        // type.
        return (TvDialogLoginGuideV2Binding) ViewDataBinding.inflateInternal(inflater, R.layout.tv_dialog_login_guide_v2, group, attachToParent, component);
    }

    /**
     * Implemented by the generated subclass, which stores the model, marks the binding dirty and
     * schedules a rebind.
     */
    public abstract void setViewModel(LoginViewModel2 loginViewModel2);

    protected TvDialogLoginGuideV2Binding(Object bindingComponent, View view, int localFieldCount, DmtTextView codeHeaderFirstText, DmtTextView codeHeaderSecondText, DmtTextView loginModalSubTitle, DmtTextView loginModalTitle, LinearLayout loginOtpErrorLayout, FrameLayout loginOtpLayout, TvCommonButton loginOtpRetry, LinearLayout loginQrOtpLayout, LoginQrCodeButtonBindingBase qrcodeWidget, Button notNowButton, LinearLayout optCodeGroup, DmtTextView optCodeText, ConstraintLayout qrOtpSelectionCard, LinearLayout qrcodeGroup, ConstraintLayout qrcodeOrOtpView, FrameLayout qrcodeFrame, DmtTextView scanQrcodeText, DmtStatusView statusView) {
        // Two observable slots are reserved, matching the local field ids 0 and 1 that the
        // subclass's onFieldChange handles.
        super(bindingComponent, view, 2);
        this.codeHeaderFirstText = codeHeaderFirstText;
        this.codeHeaderSecondText = codeHeaderSecondText;
        this.loginModalSubTitle = loginModalSubTitle;
        this.loginModalTitle = loginModalTitle;
        this.loginOtpErrorLayout = loginOtpErrorLayout;
        this.loginOtpLayout = loginOtpLayout;
        this.loginOtpRetry = loginOtpRetry;
        this.loginQrOtpLayout = loginQrOtpLayout;
        this.qrcodeWidget = qrcodeWidget;
        this.notNowButton = notNowButton;
        this.optCodeGroup = optCodeGroup;
        this.optCodeText = optCodeText;
        this.qrOtpSelectionCard = qrOtpSelectionCard;
        this.qrcodeGroup = qrcodeGroup;
        this.qrcodeOrOtpView = qrcodeOrOtpView;
        this.qrcodeFrame = qrcodeFrame;
        this.scanQrcodeText = scanQrcodeText;
        this.statusView = statusView;
    }
}
