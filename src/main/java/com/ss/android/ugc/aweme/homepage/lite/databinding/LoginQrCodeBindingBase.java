/*
 * Holds final references to the five views of the QR-code login layout, assigned once from the
 * concrete binding's mapped views; the card, image, error layout, retry text and root frame carry
 * no observable state here.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartImageView;

public abstract class LoginQrCodeBindingBase extends ViewDataBinding {
    public final LinearLayout qrCodeErrorLayout;
    public final SmartImageView qrCodeImage;
    public final CardView qrCodeLayout;
    public final DmtTextView qrCodeRetry;
    public final FrameLayout rootLayout;

    /**
     * The int argument is not forwarded; 0 tells the library there are no observed fields to
     * allocate.
     */
    protected LoginQrCodeBindingBase(Object obj, View view, int i, SmartImageView smartImageView, LinearLayout linearLayout, CardView cardView, DmtTextView dmtTextView, FrameLayout frameLayout) {
        super(obj, view, 0);
        this.qrCodeImage = smartImageView;
        this.qrCodeErrorLayout = linearLayout;
        this.qrCodeLayout = cardView;
        this.qrCodeRetry = dmtTextView;
        this.rootLayout = frameLayout;
    }
}
