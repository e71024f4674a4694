/*
 * Exposes three views of the tv_debug_item_list layout as public fields: a title text, a restart
 * button and an auto-focus linear layout. Callers then need no findViewById. Instances come only
 * from inflate, which hands the work to the data-binding runtime, and the runtime builds the
 * concrete subclass.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtButton;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.settings.pannel.view.AutoFirstFocusLinearLayout;

public abstract class TvDebugItemListBinding extends ViewDataBinding {
    public final AutoFirstFocusLinearLayout rootLayout;
    public final DmtButton restartButton;
    public final DmtTextView titleText;

    /**
     * Uses the process-wide default binding component. When attachToParent is true the inflated
     * root is added to viewGroup; otherwise viewGroup only supplies layout parameters.
     */
    public static TvDebugItemListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflateInternal(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    private static TvDebugItemListBinding inflateInternal(LayoutInflater inflater, ViewGroup group, boolean attachToParent, Object component) {
        // The cast assumes the runtime maps this layout to a subclass of this type.
        return (TvDebugItemListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tv_debug_item_list, group, attachToParent, component);
    }

    protected TvDebugItemListBinding(Object bindingComponent, View view, int localFieldCount, AutoFirstFocusLinearLayout rootLayout, DmtButton restartButton, DmtTextView titleText) {
        // The base is told to track no observable fields, which fits the concrete subclass's
        // onFieldChange handling none.
        super(bindingComponent, view, 0);
        this.rootLayout = rootLayout;
        this.restartButton = restartButton;
        this.titleText = titleText;
    }
}
