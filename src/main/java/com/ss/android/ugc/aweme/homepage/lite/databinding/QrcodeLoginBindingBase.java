/*
 * Declares the QR login screen's error layout, retry text and included card binding that
 * QrcodeLoginBinding fills in. The constructor only stores them.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;

public abstract class QrcodeLoginBindingBase extends ViewDataBinding {
    public final LinearLayout qrcodeErrorLayout;
    public final DmtTextView qrcodeRetryButton;
    public final QrCodeCardBinding qrcodeWidget;

    protected QrcodeLoginBindingBase(Object obj, View view, int i, LinearLayout qrcodeErrorLayout, DmtTextView qrcodeRetryButton, QrCodeCardBinding qrcodeWidget) {
        // Passes 1 as the observable count whatever value of i is given, for the card
        // registration.
        super(obj, view, 1);
        this.qrcodeErrorLayout = qrcodeErrorLayout;
        this.qrcodeRetryButton = qrcodeRetryButton;
        this.qrcodeWidget = qrcodeWidget;
    }
}
