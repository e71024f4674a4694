/*
 * Wraps an inflated RelativeLayout root for the block dialog. mapBindings finds the root and three
 * id-tagged text views, and the constructor forwards the views to the superclass, tags the root
 * with this binding and queues a first rebind. With no variables, the only state is a lock-guarded
 * dirty flag that invalidateAll raises and executeBindings lowers.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public final class BlockDialogBindingImpl extends BlockDialogBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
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
        sViewsWithIds.put(R.id.blockInfo, 1);
        sViewsWithIds.put(R.id.cancel, 2);
        sViewsWithIds.put(R.id.block, 3);
    }

    public BlockDialogBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Four slots: root 0, blockInfo 1, cancel 2, block 3.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private BlockDialogBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The superclass order is block, block info, cancel, so the slots are passed as 3, 1, 2.
        super(bindingComponent, view, 0, (DmtTextView) objArr[3], (DmtTextView) objArr[1], (DmtTextView) objArr[2]);
        this.mBoundView0 = (RelativeLayout) objArr[0];
        this.mBoundView0.setTag(null);
        // Tags the root so that a later DataBindingUtil.getBinding on that view returns this
        // instance.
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
