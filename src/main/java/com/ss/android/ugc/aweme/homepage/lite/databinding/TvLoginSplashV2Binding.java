/*
 * Holds typed references to the second login splash screen (a background image, logo, description,
 * link text and browse-as-guest text) and inflates that screen. It also holds the nested
 * OtpLoginBindingBase of an included login bar. The public inflate passes the default binding
 * component to a private overload that inflates R.layout.tv_fragment_login_splash_v2 through
 * inflateInternal. The constructor reserves 1 observed-field slot in ViewDataBinding.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.ies.uikit.rtl.AutoRTLImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public abstract class TvLoginSplashV2Binding extends ViewDataBinding {
    public final AutoRTLImageView backgroundImage;
    public final DmtTextView browseAsGuestButton;
    public final DmtTextView description;
    /**
     * Nested binding of the included bar; the included layout's views are reached through it
     * rather than through this class's own fields.
     */
    public final OtpLoginBindingBase includedBinding;
    public final DmtTextView linkTiktok;
    public final AutoRTLImageView tiktokLogo;

    protected TvLoginSplashV2Binding(Object component, View view, int localFieldCount, AutoRTLImageView backgroundImage, DmtTextView browseAsGuestButton, DmtTextView description, AutoRTLImageView tiktokLogo, DmtTextView linkTiktok, OtpLoginBindingBase includedBinding) {
        super(component, view, 1);
        this.backgroundImage = backgroundImage;
        this.browseAsGuestButton = browseAsGuestButton;
        this.description = description;
        this.tiktokLogo = tiktokLogo;
        this.linkTiktok = linkTiktok;
        this.includedBinding = includedBinding;
    }

    public static TvLoginSplashV2Binding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    private static TvLoginSplashV2Binding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object component) {
        return (TvLoginSplashV2Binding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.tv_fragment_login_splash_v2, viewGroup, attachToParent, component);
    }
}
