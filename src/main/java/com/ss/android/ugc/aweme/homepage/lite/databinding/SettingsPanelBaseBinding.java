/*
 * Holds the twenty views of a settings panel layout as public final fields. These are a
 * RelativeLayout root, a SettingsTabAutoFocusScrollView around a LinearLayout menu of DmtTextView
 * entries, an indicator View and a FocusLimitedFrameLayout for a second pane. Subclasses fill the
 * fields through the constructor. The static inflate creates the binding for
 * R.layout.tv_settings_panel_fragment with the default DataBindingComponent.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.settings.pannel.view.SettingsTabAutoFocusScrollView;
import com.ss.android.ugc.aweme.tv.ui.FocusLimitedFrameLayout;

public abstract class SettingsPanelBaseBinding extends ViewDataBinding {
    public final DmtTextView accountRegion;
    public final DmtTextView communityGuidelines;
    public final DmtTextView copyright;
    public final DmtTextView debugMenu;
    public final DmtTextView developerMenuHeading;
    public final DmtTextView deviceInfo;
    public final DmtTextView environment;
    public final DmtTextView helperCenter;
    public final View indicator;
    public final DmtTextView language;
    public final DmtTextView logout;
    public final DmtTextView manageFeatures;
    public final DmtTextView privacy;
    public final DmtTextView report;
    /**
     * Unlike KidsSettingsPanelBaseBinding, this class exposes the root as a field, and subclasses
     * use it to clear the root's tag.
     */
    public final RelativeLayout rootLayout;
    public final DmtTextView safetyCenter;
    public final FocusLimitedFrameLayout secondFragmentContainer;
    public final LinearLayout settingsMenu;
    public final SettingsTabAutoFocusScrollView settingsMenuScroll;
    public final DmtTextView termsOfUse;

    protected SettingsPanelBaseBinding(Object obj, View view, int i, DmtTextView accountRegion, DmtTextView communityGuidelines, DmtTextView copyright, DmtTextView debugMenu, DmtTextView developerMenuHeading, DmtTextView deviceInfo, DmtTextView environment, DmtTextView helperCenter, View indicator, DmtTextView language, DmtTextView logout, DmtTextView manageFeatures, DmtTextView privacy, DmtTextView report, RelativeLayout rootLayout, DmtTextView safetyCenter, FocusLimitedFrameLayout secondFragmentContainer, LinearLayout settingsMenu, SettingsTabAutoFocusScrollView settingsMenuScroll, DmtTextView termsOfUse) {
        // The count i is not forwarded; the superclass always gets 0 observed fields.
        super(obj, view, 0);
        this.accountRegion = accountRegion;
        this.communityGuidelines = communityGuidelines;
        this.copyright = copyright;
        this.debugMenu = debugMenu;
        this.developerMenuHeading = developerMenuHeading;
        this.deviceInfo = deviceInfo;
        this.environment = environment;
        this.helperCenter = helperCenter;
        this.indicator = indicator;
        this.language = language;
        this.logout = logout;
        this.manageFeatures = manageFeatures;
        this.privacy = privacy;
        this.report = report;
        this.rootLayout = rootLayout;
        this.safetyCenter = safetyCenter;
        this.secondFragmentContainer = secondFragmentContainer;
        this.settingsMenu = settingsMenu;
        this.settingsMenuScroll = settingsMenuScroll;
        this.termsOfUse = termsOfUse;
    }

    /**
     * The parent supplies layout parameters; the view is attached to it only when z is true.
     */
    public static SettingsPanelBaseBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean z) {
        // getDefaultComponent returns the component last set with
        // DataBindingUtil.setDefaultComponent, or null if none was set.
        return inflateInternal(inflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    private static SettingsPanelBaseBinding inflateInternal(LayoutInflater inflater, ViewGroup viewGroup, boolean z, Object obj) {
        // If the binding created for that layout does not extend this class, the cast throws
        // ClassCastException.
        return (SettingsPanelBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tv_settings_panel_fragment, viewGroup, z, obj);
    }
}
