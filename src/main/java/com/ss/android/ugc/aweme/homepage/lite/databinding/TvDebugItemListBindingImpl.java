/*
 * Concrete binding for the debug item list. It maps the inflated view tree into a slot array,
 * hands the three id-bearing views to the base class and keeps the root view itself. No variables
 * or observables are bound, so the dirty-flag cycle only records that a first pass is due.
 * executeBindings then clears that record without touching any view, and the views keep whatever
 * the layout file gave them.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.bytedance.ies.dmt.ui.widget.DmtButton;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.settings.pannel.view.AutoFirstFocusLinearLayout;

public final class TvDebugItemListBindingImpl extends TvDebugItemListBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings fills; slot 0 holds the root, so ids
     * start at slot 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set, so the binding reads as pending even before the constructor's
     * invalidateAll narrows the mask to 1.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout manageFeaturesLayout;

    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.restart, 2);
        sViewsWithIds.put(R.id.ll_manage_features, 3);
    }

    public TvDebugItemListBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private TvDebugItemListBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slot 3 (R.id.ll_manage_features) becomes rootLayout, slot 2 the button and slot 1 the
        // title; the real root in slot 0 is kept privately below.
        super(dataBindingComponent, view, 0, (AutoFirstFocusLinearLayout) bindings[3], (DmtButton) bindings[2], (DmtTextView) bindings[1]);
        this.manageFeaturesLayout = (LinearLayout) bindings[0];
        // Clears the marker tag the generated layout put on the root for mapBindings to find.
        this.manageFeaturesLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces the mask rather than OR-ing into it; any nonzero value is enough for
            // hasPendingBindings.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending = false;
            if (this.mDirtyFlags != 0) {
                pending = true;
            }
            return pending;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Stores nothing and reports the variable as handled whatever its id.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the mask is the whole pass, since no view here depends on bound data.
            this.mDirtyFlags = 0;
        }
    }
}
