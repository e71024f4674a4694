/*
 * Builds the device-info binding from an inflated LinearLayout root. It uses mapBindings to gather
 * the root and five id-tagged views and forwards the five views to the superclass. Nothing is
 * data-bound: invalidateAll sets a lock-guarded dirty flag and schedules a rebind,
 * hasPendingBindings reads it, and executeBindings clears it.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtButton;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public final class DeviceInfoBindingImpl extends DeviceInfoBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    private final LinearLayout mBoundView0;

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
        sViewsWithIds.put(R.id.didInfo, 1);
        sViewsWithIds.put(R.id.uidInfo, 2);
        sViewsWithIds.put(R.id.event_send, 3);
        sViewsWithIds.put(R.id.region, 4);
        sViewsWithIds.put(R.id.kids_restart, 5);
    }

    public DeviceInfoBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Six slots: root 0, then didInfo 1, uidInfo 2, event_send 3, region 4, kids_restart 5.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private DeviceInfoBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The superclass order differs from slot order: did info 1, event send 3, kids restart 5,
        // region button 4, uid info 2. Only slot 4 is cast to a button; the other slots are cast
        // to text views.
        super(bindingComponent, view, 0, (DmtTextView) objArr[1], (DmtTextView) objArr[3], (DmtTextView) objArr[5], (DmtButton) objArr[4], (DmtTextView) objArr[2]);
        this.mBoundView0 = (LinearLayout) objArr[0];
        this.mBoundView0.setTag(null);
        setRootTag(view);
        // Marks the binding dirty and schedules its first executeBindings.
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
