/*
 * Holds the views of a menu layout as public final fields: a FocusLimitedRelativeLayout menu with
 * two DmtTextView entries, an indicator View and a FocusLimitedFrameLayout container. It also
 * holds a protected KidsSettingsViewModel that subclasses store as a binding variable.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.tv.ui.FocusLimitedFrameLayout;
import com.ss.android.ugc.aweme.tv.ui.FocusLimitedRelativeLayout;
import com.ss.android.ugc.kidsmode.settings.KidsSettingsViewModel;

public abstract class MenuBaseBinding extends ViewDataBinding {
    public final FocusLimitedFrameLayout fragmentContainer;
    public final View indicator;
    public final DmtTextView likedVideos;
    public final FocusLimitedRelativeLayout menu;
    public final DmtTextView settings;
    /**
     * Null until a subclass stores a model, for example through setVariable.
     */
    protected KidsSettingsViewModel settingsModel;

    protected MenuBaseBinding(Object obj, View view, int i, FocusLimitedFrameLayout fragmentContainer, View indicator, DmtTextView likedVideos, FocusLimitedRelativeLayout menu, DmtTextView settings) {
        // The count i is dropped, so 0 observed fields are registered.
        super(obj, view, 0);
        this.fragmentContainer = fragmentContainer;
        this.indicator = indicator;
        this.likedVideos = likedVideos;
        this.menu = menu;
        this.settings = settings;
    }
}
