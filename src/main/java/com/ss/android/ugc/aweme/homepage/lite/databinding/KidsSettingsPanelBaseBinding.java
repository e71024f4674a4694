/*
 * Holds the fourteen views of a settings panel layout as public final fields. These are a
 * FocusScrollView around a LinearLayout menu of DmtTextView entries, an indicator View and a
 * FocusLimitedFrameLayout for a second pane. Subclasses supply the views through the constructor.
 * inflate passes the default DataBindingComponent to inflateInternal, which has ViewDataBinding
 * inflate R.layout.tv_settings_panel_fragment_kids and casts the resulting binding to this type.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.ui.FocusLimitedFrameLayout;
import com.ss.android.ugc.aweme.tv.ui.FocusScrollView;

public abstract class KidsSettingsPanelBaseBinding extends ViewDataBinding {
    public final DmtTextView clearCache;
    public final DmtTextView communityGuidelines;
    public final DmtTextView copyright;
    public final DmtTextView helperCenter;
    public final View indicator;
    public final DmtTextView language;
    public final DmtTextView logout;
    public final DmtTextView privacy;
    public final DmtTextView report;
    public final DmtTextView safetyCenter;
    public final FocusLimitedFrameLayout secondFragmentContainer;
    public final LinearLayout settingsMenu;
    public final FocusScrollView settingsMenuScroll;
    public final DmtTextView termsOfUse;

    protected KidsSettingsPanelBaseBinding(Object obj, View view, int i, DmtTextView clearCache, DmtTextView communityGuidelines, DmtTextView copyright, DmtTextView helperCenter, View indicator, DmtTextView language, DmtTextView logout, DmtTextView privacy, DmtTextView report, DmtTextView safetyCenter, FocusLimitedFrameLayout secondFragmentContainer, LinearLayout settingsMenu, FocusScrollView settingsMenuScroll, DmtTextView termsOfUse) {
        // The count i is not forwarded; the superclass always gets 0 observed fields.
        super(obj, view, 0);
        this.clearCache = clearCache;
        this.communityGuidelines = communityGuidelines;
        this.copyright = copyright;
        this.helperCenter = helperCenter;
        this.indicator = indicator;
        this.language = language;
        this.logout = logout;
        this.privacy = privacy;
        this.report = report;
        this.safetyCenter = safetyCenter;
        this.secondFragmentContainer = secondFragmentContainer;
        this.settingsMenu = settingsMenu;
        this.settingsMenuScroll = settingsMenuScroll;
        this.termsOfUse = termsOfUse;
    }

    /**
     * The parent supplies layout parameters; the view is attached to it only when z is true.
     */
    public static KidsSettingsPanelBaseBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean z) {
        // getDefaultComponent returns the component last set with
        // DataBindingUtil.setDefaultComponent, or null if none was set.
        return inflateInternal(inflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    private static KidsSettingsPanelBaseBinding inflateInternal(LayoutInflater inflater, ViewGroup viewGroup, boolean z, Object obj) {
        // The cast works only if the binding created for this layout extends this class; otherwise
        // it throws ClassCastException.
        return (KidsSettingsPanelBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tv_settings_panel_fragment_kids, viewGroup, z, obj);
    }
}
