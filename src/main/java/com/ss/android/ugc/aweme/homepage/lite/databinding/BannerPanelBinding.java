/*
 * Binds a layout whose ConstraintLayout root holds a LinearLayout container, a SmartImageView, two
 * DmtTextViews and two Buttons, and passes those six views to the superclass constructor. No
 * variables or expressions are bound. The only state is a dirty flag: invalidateAll sets it to 1,
 * executeBindings clears it, and hasPendingBindings reports whether it is nonzero.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public final class BannerPanelBinding extends TvSuicidePreventDualButtonBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 holds the root, so
     * the ids start at 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.banner_container, 1);
        sViewsWithIds.put(R.id.banner, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.subtitle, 4);
        sViewsWithIds.put(R.id.back_btn, 5);
        sViewsWithIds.put(R.id.retry_btn, 6);
    }

    public BannerPanelBinding(DataBindingComponent component, View root) {
        // Seven slots: the root plus the six mapped ids.
        this(component, root, mapBindings(component, root, 7, sIncludes, sViewsWithIds));
    }

    private BannerPanelBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Each slot is cast by its number, so this line must match the id map. For example,
        // back_btn maps to 5, so bindings[5] becomes the Button passed first.
        super(component, view, 0, (Button) bindings[5], (SmartImageView) bindings[2], (LinearLayout) bindings[1], (Button) bindings[6], (DmtTextView) bindings[4], (DmtTextView) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings read on the root. setRootTag then stores this binding on
        // the view, so the binding can be found from its root.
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
            // No view takes a bound value, so clearing the flag is the only work.
            // hasPendingBindings stays false until the next invalidateAll.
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
        // requestRebind normally schedules executeBindings instead of running it inline.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                // Zero observed fields were registered, so a field change never leads to a rebind.
                return false;
        }
    }
}
