/*
 * Binds a settings panel layout by mapping nineteen child ids to slots. Each slot is cast to its
 * view type and passed, along with the root from slot 0, to SettingsPanelBaseBinding's
 * constructor. No variables are accepted and no expressions run. A dirty flag starting at -1 is
 * set to 1 by invalidateAll and cleared by executeBindings, and hasPendingBindings reports whether
 * it is nonzero.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.settings.pannel.view.SettingsTabAutoFocusScrollView;
import com.ss.android.ugc.aweme.tv.ui.FocusLimitedFrameLayout;

public final class SettingsPanelBinding extends SettingsPanelBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 19 are mapped; slot 0 is left for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.settings_menu_scroll, 1);
        sViewsWithIds.put(R.id.settings_menu, 2);
        sViewsWithIds.put(R.id.language, 3);
        sViewsWithIds.put(R.id.account_region, 4);
        sViewsWithIds.put(R.id.helper_center, 5);
        sViewsWithIds.put(R.id.safety_center, 6);
        sViewsWithIds.put(R.id.report, 7);
        sViewsWithIds.put(R.id.terms_of_use, 8);
        sViewsWithIds.put(R.id.community_guidelines, 9);
        sViewsWithIds.put(R.id.privacy, 10);
        sViewsWithIds.put(R.id.copyright, 11);
        sViewsWithIds.put(R.id.logout, 12);
        sViewsWithIds.put(R.id.developer_menu_heading, 13);
        sViewsWithIds.put(R.id.device_info, 14);
        sViewsWithIds.put(R.id.debug_menu, 15);
        sViewsWithIds.put(R.id.manage_features, 16);
        sViewsWithIds.put(R.id.environment, 17);
        sViewsWithIds.put(R.id.indicator, 18);
        sViewsWithIds.put(R.id.second_fragment_container, 19);
    }

    public SettingsPanelBinding(DataBindingComponent component, View root) {
        // Twenty slots: the root plus nineteen mapped ids.
        this(component, root, mapBindings(component, root, 20, sIncludes, sViewsWithIds));
    }

    private SettingsPanelBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Arguments follow the base constructor's alphabetical parameter order, not slot order.
        // accountRegion comes first from slot 4, rootLayout is fifteenth from slot 0, and
        // termsOfUse is last from slot 8.
        super(component, view, 0, (DmtTextView) bindings[4], (DmtTextView) bindings[9], (DmtTextView) bindings[11], (DmtTextView) bindings[15], (DmtTextView) bindings[13], (DmtTextView) bindings[14], (DmtTextView) bindings[17], (DmtTextView) bindings[5], (View) bindings[18], (DmtTextView) bindings[3], (DmtTextView) bindings[12], (DmtTextView) bindings[16], (DmtTextView) bindings[10], (DmtTextView) bindings[7], (RelativeLayout) bindings[0], (DmtTextView) bindings[6], (FocusLimitedFrameLayout) bindings[19], (LinearLayout) bindings[2], (SettingsTabAutoFocusScrollView) bindings[1], (DmtTextView) bindings[8]);
        // rootLayout was set by the base constructor from slot 0, so this clears the root's tag
        // before setRootTag puts this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and ignores the value.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass, because no view takes a bound value.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Normally schedules executeBindings for later instead of running it now.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                // With zero observed fields registered, this always returns false and never
                // triggers a rebind.
                return false;
        }
    }
}
