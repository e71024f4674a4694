/*
 * Holds typed references to the login splash screen's views (a background image, two
 * TvCommonButton buttons, a legal-info text and the root frame layout) and inflates that screen.
 * The public inflate takes the library's default binding component and delegates to a private
 * overload. That overload inflates R.layout.tv_fragment_login_splash through
 * ViewDataBinding.inflateInternal and casts the result to this type.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.ies.uikit.rtl.AutoRTLImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.ui.TvCommonButton;

public abstract class TvLoginSplashBinding extends ViewDataBinding {
    public final AutoRTLImageView backgroundImage;
    public final TvCommonButton gotoLoginButton;
    public final DmtTextView legalInfo;
    public final TvCommonButton notNowButton;
    public final FrameLayout rootLayout;

    protected TvLoginSplashBinding(Object component, View view, int localFieldCount, AutoRTLImageView backgroundImage, FrameLayout rootLayout, TvCommonButton gotoLoginButton, DmtTextView legalInfo, TvCommonButton notNowButton) {
        super(component, view, 0);
        this.backgroundImage = backgroundImage;
        this.rootLayout = rootLayout;
        this.gotoLoginButton = gotoLoginButton;
        this.legalInfo = legalInfo;
        this.notNowButton = notNowButton;
    }

    /**
     * attachToParent follows LayoutInflater: when true the new root is added to viewGroup,
     * otherwise viewGroup only supplies layout parameters.
     */
    public static TvLoginSplashBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    private static TvLoginSplashBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object component) {
        return (TvLoginSplashBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.tv_fragment_login_splash, viewGroup, attachToParent, component);
    }
}
