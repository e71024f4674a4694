/*
 * Abstract binding that holds a layout's back button, banner image, left and right containers,
 * title and subtitle as public final fields, set once by the subclass constructor.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartImageView;

public abstract class TvSuicidePreventBinding extends ViewDataBinding {
    public final Button backButton;
    public final SmartImageView banner;
    public final LinearLayout leftContainer;
    public final LinearLayout rightContainer;
    public final DmtTextView subtitle;
    public final DmtTextView title;

    protected TvSuicidePreventBinding(Object bindingComponent, View view, int i, Button button, SmartImageView smartImageView, LinearLayout linearLayout, LinearLayout linearLayout2, DmtTextView dmtTextView, DmtTextView dmtTextView2) {
        // The int argument is unused; zero observable fields are declared, so this binding never
        // updates views from data.
        super(bindingComponent, view, 0);
        this.backButton = button;
        this.banner = smartImageView;
        this.leftContainer = linearLayout;
        this.rightContainer = linearLayout2;
        this.subtitle = dmtTextView;
        this.title = dmtTextView2;
    }
}
