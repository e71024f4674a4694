/*
 * Abstract holder for a QR code card layout: the card, the image inside it and the enclosing
 * FrameLayout, all set once by a subclass.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.bytedance.lighten.loader.SmartImageView;

public abstract class QrCodeCardBinding extends ViewDataBinding {
    public final CardView qrCodeCard;
    public final SmartImageView qrCodeImage;

    protected QrCodeCardBinding(Object dataBindingComponent, View view, int i, SmartImageView smartImageView, CardView cardView, FrameLayout frameLayout) {
        super(dataBindingComponent, view, 0);
        this.qrCodeImage = smartImageView;
        this.qrCodeCard = cardView;
        // Java allows this final field to be assigned here even though it is declared after the
        // constructor.
        this.loginQrCodeLayout = frameLayout;
    }

    public final FrameLayout loginQrCodeLayout;
}
