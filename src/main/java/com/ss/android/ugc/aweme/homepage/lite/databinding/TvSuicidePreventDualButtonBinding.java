/*
 * Abstract binding that holds a layout's back and action buttons, banner image, left container,
 * title and subtitle as public final fields, filled once by a subclass constructor.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartImageView;

public abstract class TvSuicidePreventDualButtonBinding extends ViewDataBinding {
    public final Button actionButton;
    public final Button backButton;
    public final SmartImageView banner;
    public final LinearLayout leftContainer;
    public final DmtTextView subtitle;
    public final DmtTextView title;

    protected TvSuicidePreventDualButtonBinding(Object bindingComponent, View view, int i, Button button, SmartImageView smartImageView, LinearLayout linearLayout, Button button2, DmtTextView dmtTextView, DmtTextView dmtTextView2) {
        // The int argument is unused; zero observable fields are declared. The two Button
        // parameters come first and fourth, so callers must keep that order or the back and action
        // buttons are swapped.
        super(bindingComponent, view, 0);
        this.backButton = button;
        this.banner = smartImageView;
        this.leftContainer = linearLayout;
        this.actionButton = button2;
        this.subtitle = dmtTextView;
        this.title = dmtTextView2;
    }
}
