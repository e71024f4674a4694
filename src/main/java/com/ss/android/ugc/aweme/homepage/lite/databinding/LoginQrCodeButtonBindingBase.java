/*
 * Holds final references to the five views of the button-based QR-code login layout: the code
 * image, the error layout, the frame around the code, the retry button and the linear root.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.bytedance.lighten.loader.SmartImageView;
import com.ss.android.ugc.aweme.tv.ui.TvCommonButton;

public abstract class LoginQrCodeButtonBindingBase extends ViewDataBinding {
    public final LinearLayout qrCodeErrorLayout;
    public final SmartImageView qrCodeImage;
    public final FrameLayout qrCodeLayout;
    public final TvCommonButton qrCodeRetry;
    public final LinearLayout rootLayout;

    /**
     * Arguments arrive in the order the concrete binding casts them; the int is ignored and 0
     * observed fields are declared.
     */
    protected LoginQrCodeButtonBindingBase(Object obj, View view, int i, SmartImageView smartImageView, LinearLayout linearLayout, FrameLayout frameLayout, TvCommonButton tvCommonButton, LinearLayout linearLayout2) {
        super(obj, view, 0);
        this.qrCodeImage = smartImageView;
        this.qrCodeErrorLayout = linearLayout;
        this.qrCodeLayout = frameLayout;
        this.qrCodeRetry = tvCommonButton;
        this.rootLayout = linearLayout2;
    }
}
