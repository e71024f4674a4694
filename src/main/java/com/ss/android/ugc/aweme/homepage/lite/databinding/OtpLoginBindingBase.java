/*
 * Declares the one-time-code screen's views and the included QR card binding that OtpLoginBinding
 * fills in. The constructor only stores what it is handed.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;

public abstract class OtpLoginBindingBase extends ViewDataBinding {
    public final DmtTextView otpCodeContent;
    public final LinearLayout otpRoot;
    public final DmtTextView qrcodeRetryButton;
    public final LinearLayout qrcodeErrorLayout;
    /**
     * A separate binding object for the included card; the subclass forwards its lifecycle,
     * invalidation and execution.
     */
    public final QrCodeCardBinding qrcodeWidget;
    public final DmtTextView titleText;

    protected OtpLoginBindingBase(Object obj, View view, int i, LinearLayout qrcodeErrorLayout, DmtTextView qrcodeRetryButton, DmtTextView otpCodeContent, QrCodeCardBinding qrcodeWidget, LinearLayout otpRoot, DmtTextView titleText) {
        // Always passes 1 as the observable count, matching the single card registration.
        super(obj, view, 1);
        this.qrcodeErrorLayout = qrcodeErrorLayout;
        this.qrcodeRetryButton = qrcodeRetryButton;
        this.otpCodeContent = otpCodeContent;
        this.qrcodeWidget = qrcodeWidget;
        this.otpRoot = otpRoot;
        this.titleText = titleText;
    }
}
