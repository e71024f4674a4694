/*
 * Public handle on the tv_dialog_login_guide layout. It holds the title and subtitle texts, the QR
 * and OTP containers, the OTP error and retry views, the status view, two child bindings for
 * embedded QR widgets, and a LoginViewModel2. Callers inflate it, then pass the model through
 * setViewModel. The generated subclass decides how the model and child bindings refresh the views.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtStatusView;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.account.business.loginfailure.LoginViewModel2;
import com.ss.android.ugc.aweme.tv.ui.TvCommonButton;

public abstract class TvDialogLoginGuideBinding extends ViewDataBinding {
    public final DmtTextView loginModalSubTitle;
    public final DmtTextView loginModalTitle;
    public final LinearLayout loginOtpErrorLayout;
    public final FrameLayout loginOtpLayout;
    public final TvCommonButton loginOtpRetry;
    public final LinearLayout loginQrOtpLayout;
    public final DmtTextView loginWebUrl;
    public final DmtTextView notNow;
    public final FrameLayout otpFrame;
    public final FrameLayout qrcodeFrame;
    public final LinearLayout qrcodeGroup;
    /**
     * qrcodeWidget and qrcodeV2Widget are child bindings of included layouts, not views; their own
     * views are reached through them.
     */
    public final LoginQrCodeButtonBindingBase qrcodeWidget;
    public final LoginQrCodeBindingBase qrcodeV2Widget;
    /**
     * Null until setViewModel runs; with a null model the concrete binding sets its login text
     * view to null.
     */
    protected LoginViewModel2 viewModel;
    public final DmtStatusView statusView;

    /**
     * Uses the default binding component; with attachToParent true the inflated root is added to
     * viewGroup, otherwise viewGroup only supplies layout parameters.
     */
    public static TvDialogLoginGuideBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflateInternal(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    private static TvDialogLoginGuideBinding inflateInternal(LayoutInflater inflater, ViewGroup group, boolean attachToParent, Object component) {
        // The runtime picks the concrete class for this layout; the cast assumes it extends this
        // type.
        return (TvDialogLoginGuideBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tv_dialog_login_guide, group, attachToParent, component);
    }

    /**
     * Implemented by the generated subclass, which stores the model, marks the binding dirty and
     * schedules a rebind.
     */
    public abstract void setViewModel(LoginViewModel2 loginViewModel2);

    protected TvDialogLoginGuideBinding(Object bindingComponent, View view, int localFieldCount, DmtTextView loginModalSubTitle, DmtTextView loginModalTitle, LinearLayout loginOtpErrorLayout, FrameLayout loginOtpLayout, TvCommonButton loginOtpRetry, LinearLayout loginQrOtpLayout, LoginQrCodeBindingBase qrcodeV2Widget, LoginQrCodeButtonBindingBase qrcodeWidget, DmtTextView loginWebUrl, DmtTextView notNow, LinearLayout qrcodeGroup, FrameLayout qrcodeFrame, FrameLayout otpFrame, DmtStatusView statusView) {
        // Three observable slots are reserved, matching the local field ids 0 to 2 that the
        // subclass's onFieldChange handles.
        super(bindingComponent, view, 3);
        this.loginModalSubTitle = loginModalSubTitle;
        this.loginModalTitle = loginModalTitle;
        this.loginOtpErrorLayout = loginOtpErrorLayout;
        this.loginOtpLayout = loginOtpLayout;
        this.loginOtpRetry = loginOtpRetry;
        this.loginQrOtpLayout = loginQrOtpLayout;
        this.qrcodeV2Widget = qrcodeV2Widget;
        this.qrcodeWidget = qrcodeWidget;
        this.loginWebUrl = loginWebUrl;
        this.notNow = notNow;
        this.qrcodeGroup = qrcodeGroup;
        this.qrcodeFrame = qrcodeFrame;
        this.otpFrame = otpFrame;
        this.statusView = statusView;
    }
}
