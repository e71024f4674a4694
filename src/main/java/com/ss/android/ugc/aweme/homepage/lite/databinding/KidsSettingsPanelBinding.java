/*
 * Binds a settings panel layout whose RelativeLayout root holds fourteen mapped views, and hands
 * them to KidsSettingsPanelBaseBinding's constructor. No variables or expressions are bound. A
 * dirty flag, starting at -1, set to 1 by invalidateAll and cleared by executeBindings, is all
 * that hasPendingBindings reads.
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
import com.ss.android.ugc.aweme.tv.ui.FocusLimitedFrameLayout;
import com.ss.android.ugc.aweme.tv.ui.FocusScrollView;

public final class KidsSettingsPanelBinding extends KidsSettingsPanelBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers 1 to 14 are used because slot 0 is reserved for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final RelativeLayout rootLayout;
    /**
     * Starts at -1, so the binding reports pending work until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.settings_menu_scroll, 1);
        sViewsWithIds.put(R.id.settings_menu, 2);
        sViewsWithIds.put(R.id.language, 3);
        sViewsWithIds.put(R.id.helper_center, 4);
        sViewsWithIds.put(R.id.safety_center, 5);
        sViewsWithIds.put(R.id.report, 6);
        sViewsWithIds.put(R.id.terms_of_use, 7);
        sViewsWithIds.put(R.id.community_guidelines, 8);
        sViewsWithIds.put(R.id.privacy, 9);
        sViewsWithIds.put(R.id.copyright, 10);
        sViewsWithIds.put(R.id.clear_cache, 11);
        sViewsWithIds.put(R.id.logout, 12);
        sViewsWithIds.put(R.id.indicator, 13);
        sViewsWithIds.put(R.id.second_fragment_container, 14);
    }

    public KidsSettingsPanelBinding(DataBindingComponent component, View root) {
        // Fifteen slots: the root plus fourteen mapped ids.
        this(component, root, mapBindings(component, root, 15, sIncludes, sViewsWithIds));
    }

    private KidsSettingsPanelBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Arguments follow the base constructor's alphabetical parameter order, not slot order.
        // clearCache comes first from slot 11, and termsOfUse comes last from slot 7. Changing the
        // id map without this line breaks the casts.
        super(component, view, 0, (DmtTextView) bindings[11], (DmtTextView) bindings[8], (DmtTextView) bindings[10], (DmtTextView) bindings[4], (View) bindings[13], (DmtTextView) bindings[3], (DmtTextView) bindings[12], (DmtTextView) bindings[9], (DmtTextView) bindings[6], (DmtTextView) bindings[5], (FocusLimitedFrameLayout) bindings[14], (LinearLayout) bindings[2], (FocusScrollView) bindings[1], (DmtTextView) bindings[7]);
        // The base class has no field for the root, so it is kept here, only to clear its tag.
        this.rootLayout = (RelativeLayout) bindings[0];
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
            // No view takes a bound value, so clearing the flag is the whole pass.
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
                // With zero observed fields registered, this always returns false.
                return false;
        }
    }
}
