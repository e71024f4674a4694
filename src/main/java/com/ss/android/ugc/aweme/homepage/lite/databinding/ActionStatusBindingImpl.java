/*
 * Binds the action-status layout, which has no variables or expressions. The constructor maps the
 * root and three id-tagged views out of the inflated hierarchy, hands the three views to the
 * superclass and marks the binding dirty. The only state is one dirty-flag word guarded by the
 * instance lock. invalidateAll sets it and schedules a rebind, and executeBindings just clears it
 * because nothing is bound.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtStatusView;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.ui.TvCommonButton;

public final class ActionStatusBindingImpl extends AbsActionBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is always the
     * root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set, so hasPendingBindings is already true before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout mBoundView0;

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
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    static {
        sViewsWithIds.put(R.id.action_title, 1);
        sViewsWithIds.put(R.id.action_button, 2);
        sViewsWithIds.put(R.id.status_view, 3);
    }

    public ActionStatusBindingImpl(DataBindingComponent bindingComponent, View view) {
        // An array length of 4 covers the root in slot 0 plus slots 1 to 3 from sViewsWithIds.
        // sIncludes is null, so no included layouts are bound.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private ActionStatusBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Slots reach the superclass as the button (2), the title text (1) and the status view
        // (3), not in slot order.
        super(bindingComponent, view, 0, (TvCommonButton) objArr[2], (DmtTextView) objArr[1], (DmtStatusView) objArr[3]);
        this.mBoundView0 = (RelativeLayout) objArr[0];
        this.mBoundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
