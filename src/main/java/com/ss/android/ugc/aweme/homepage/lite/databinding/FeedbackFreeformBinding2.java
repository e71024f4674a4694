/*
 * Abstract holder for a feedback layout with a QR code: a toggle button, a SmartImageView for the
 * code and the FrameLayout around it, each set once by a subclass.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ToggleButton;

import androidx.databinding.ViewDataBinding;

import com.bytedance.lighten.loader.SmartImageView;

public abstract class FeedbackFreeformBinding2 extends ViewDataBinding {
    public final ToggleButton enterFreeformButton;
    public final SmartImageView submitFeedbackQrCode;
    public final FrameLayout submitFeedbackQrCodeLayout;

    /**
     * Views arrive in toggle, image, frame order.
     */
    protected FeedbackFreeformBinding2(Object dataBindingComponent, View view, int i, ToggleButton toggleButton, SmartImageView smartImageView, FrameLayout frameLayout) {
        super(dataBindingComponent, view, 0);
        this.enterFreeformButton = toggleButton;
        this.submitFeedbackQrCode = smartImageView;
        this.submitFeedbackQrCodeLayout = frameLayout;
    }
}
