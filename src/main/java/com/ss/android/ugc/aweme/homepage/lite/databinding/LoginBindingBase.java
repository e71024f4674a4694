/*
 * Declares the login layout's view fields, the included QR widget binding and the model slot that
 * LoginBinding fills in. The constructor only stores the views it is handed, in the parameter
 * order used by the subclass.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.tv.account.business.loginfailure.LoginViewModel2;
import com.ss.android.ugc.aweme.tv.ui.TvCommonButton;

public abstract class LoginBindingBase extends ViewDataBinding {
    public final DmtTextView headerFirstText;
    public final DmtTextView headerSecondText;
    public final LinearLayout codeLayout;
    public final LinearLayout topContainer;
    /**
     * Set by LoginBinding's setVariable path and read in its executeBindings.
     */
    protected LoginViewModel2 model;
    public final LinearLayout otpErrorLayout;
    public final FrameLayout otpLayout;
    public final TvCommonButton otpRetryButton;
    /**
     * A separate binding object for the included layout; its lifecycle and rebinds are forwarded
     * by the subclass.
     */
    public final LoginQrCodeButtonBindingBase qrcodeWidget;
    public final DmtTextView secondTipText;
    public final RelativeLayout topLayout;
    public final DmtTextView topTipText;
    public final LinearLayout urlPromptView;

    protected LoginBindingBase(Object obj, View view, int i, DmtTextView headerFirstText, DmtTextView headerSecondText, LinearLayout codeLayout, LinearLayout topContainer, LinearLayout otpErrorLayout, FrameLayout otpLayout, TvCommonButton otpRetryButton, LoginQrCodeButtonBindingBase qrcodeWidget, DmtTextView secondTipText, RelativeLayout topLayout, DmtTextView topTipText, LinearLayout urlPromptView) {
        // Passes 2 as the observable-field count, ignoring i, to match the two local ids the
        // subclass uses.
        super(obj, view, 2);
        this.headerFirstText = headerFirstText;
        this.headerSecondText = headerSecondText;
        this.codeLayout = codeLayout;
        this.topContainer = topContainer;
        this.otpErrorLayout = otpErrorLayout;
        this.otpLayout = otpLayout;
        this.otpRetryButton = otpRetryButton;
        this.qrcodeWidget = qrcodeWidget;
        this.secondTipText = secondTipText;
        this.topLayout = topLayout;
        this.topTipText = topTipText;
        this.urlPromptView = urlPromptView;
    }
}
