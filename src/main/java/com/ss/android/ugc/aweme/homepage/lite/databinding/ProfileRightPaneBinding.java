/*
 * Abstract binding for a profile right pane. It holds final references to the title container and
 * title, a private-account status row with its icon and text, a content frame, a feedback view and
 * a top overlay, all passed in by a concrete subclass. The root view is not among these fields,
 * and the class declares no variables or observed fields.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.tv.profilev2.ui.ProfileGenericFeedback;

public abstract class ProfileRightPaneBinding extends ViewDataBinding {
    public final ProfileGenericFeedback feedbackStatus;
    public final ImageView privateAccountIcon;
    public final LinearLayout privateAccountStatus;
    public final DmtTextView privateAccountText;
    public final FrameLayout rightPaneContent;
    public final DmtTextView rightPaneTitle;
    public final RelativeLayout rightPaneTitleContainer;
    /**
     * Typed as a plain View, so any view type in the layout fits.
     */
    public final View topOverlay;

    protected ProfileRightPaneBinding(Object obj, View view, int n,
                                      ProfileGenericFeedback feedbackStatus, ImageView privateAccountIcon,
                                      LinearLayout privateAccountStatus, DmtTextView privateAccountText,
                                      FrameLayout rightPaneContent, DmtTextView rightPaneTitle,
                                      RelativeLayout rightPaneTitleContainer, View topOverlay) {
        // The n argument is not forwarded; zero observable fields are declared, so no field
        // changes are tracked.
        super(obj, view, 0);
        this.feedbackStatus = feedbackStatus;
        this.privateAccountIcon = privateAccountIcon;
        this.privateAccountStatus = privateAccountStatus;
        this.privateAccountText = privateAccountText;
        this.rightPaneContent = rightPaneContent;
        this.rightPaneTitle = rightPaneTitle;
        this.rightPaneTitleContainer = rightPaneTitleContainer;
        this.topOverlay = topOverlay;
    }
}
