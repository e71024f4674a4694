/*
 * Creates the clear-history dialog binding over an inflated ConstraintLayout root. It pulls the
 * root and four id-tagged text views out with mapBindings and forwards the views to the
 * superclass. It binds no data, so its whole binding cycle is a lock-guarded dirty flag. The
 * constructor's invalidateAll sets the flag and schedules a rebind, hasPendingBindings reports it,
 * and executeBindings resets it.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public final class ClearHistoryDialogBindingImpl extends ClearHistoryDialogBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 has all bits set, so the binding counts as pending from the moment this field is
     * initialized.
     */
    private long mDirtyFlags = -1;
    private final ConstraintLayout mBoundView0;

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
        sViewsWithIds.put(R.id.clear_history_title, 1);
        sViewsWithIds.put(R.id.clear_history_sub_title, 2);
        sViewsWithIds.put(R.id.cancel_clear_btn, 3);
        sViewsWithIds.put(R.id.confirm_clear_btn, 4);
    }

    public ClearHistoryDialogBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Five slots: the root at 0 and the four mapped ids at 1 to 4.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private ClearHistoryDialogBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The superclass order is cancel, subtitle, title, confirm, so the slots go in as 3
        // (cancel_clear_btn), 2 (clear_history_sub_title), 1 (clear_history_title), 4
        // (confirm_clear_btn).
        super(bindingComponent, view, 0, (DmtTextView) objArr[3], (DmtTextView) objArr[2], (DmtTextView) objArr[1], (DmtTextView) objArr[4]);
        this.mBoundView0 = (ConstraintLayout) objArr[0];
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
