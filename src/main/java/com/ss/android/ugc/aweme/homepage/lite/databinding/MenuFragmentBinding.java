/*
 * Binds a menu layout with a RelativeLayout root and five mapped views, and accepts one variable,
 * a KidsSettingsViewModel, through setVariable. The model is only stored in the inherited field.
 * executeBindings applies nothing to the views and just clears the dirty flags. invalidateAll sets
 * the flags to 2, and hasPendingBindings is true while any bit is set.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.ui.FocusLimitedFrameLayout;
import com.ss.android.ugc.aweme.tv.ui.FocusLimitedRelativeLayout;
import com.ss.android.ugc.kidsmode.settings.KidsSettingsViewModel;

public final class MenuFragmentBinding extends MenuBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final RelativeLayout rootLayout;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings is true before the first
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.menu, 1);
        sViewsWithIds.put(R.id.liked_videos, 2);
        sViewsWithIds.put(R.id.settings, 3);
        sViewsWithIds.put(R.id.indicator, 4);
        sViewsWithIds.put(R.id.fragment_container, 5);
    }

    public MenuFragmentBinding(DataBindingComponent component, View root) {
        // Six slots: the root plus five mapped ids.
        this(component, root, mapBindings(component, root, 6, sIncludes, sViewsWithIds));
    }

    private MenuFragmentBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Arguments follow MenuBaseBinding's parameter order, not slot order. fragmentContainer
        // comes first from slot 5, then indicator from 4, likedVideos from 2, menu from 1 and
        // settings from 3.
        super(component, view, 0, (FocusLimitedFrameLayout) bindings[5], (View) bindings[4], (DmtTextView) bindings[2], (FocusLimitedRelativeLayout) bindings[1], (DmtTextView) bindings[3]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // 11 is the variable id of the settings model
        if (11 != variableId) {
            // Returning false tells the caller that this binding has no variable with that id.
            return false;
        }
        // The cast throws ClassCastException if the value for id 11 is not a
        // KidsSettingsViewModel. A null value passes the cast and clears the model.
        setSettingsModel((KidsSettingsViewModel) variable);
        return true;
    }

    private void setSettingsModel(KidsSettingsViewModel kidsSettingsViewModel) {
        this.settingsModel = kidsSettingsViewModel;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clears every bit, including the one invalidateAll sets, since no view takes a bound
            // value.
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
            // Sets bit value 2, where the other bindings in this package set 1.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                // Always false, because zero observed fields are registered.
                return false;
        }
    }
}
