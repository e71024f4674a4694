/*
 * Builds the block-confirmation dialog binding over an inflated ConstraintLayout root. mapBindings
 * collects the root and four id-tagged text views; the constructor passes the views to the
 * superclass and requests a first rebind. Binding state is one dirty-flag long guarded by the
 * instance lock. invalidateAll sets it, hasPendingBindings reads it, and executeBindings clears it
 * without touching any view.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public final class BlockConfirmationDialogBindingImpl extends BlockConfirmationDialogBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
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
        sViewsWithIds.put(R.id.help_title, 1);
        sViewsWithIds.put(R.id.help_content, 2);
        sViewsWithIds.put(R.id.confirm_yes, 3);
        sViewsWithIds.put(R.id.confirm_no, 4);
    }

    public BlockConfirmationDialogBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Five slots: the root at 0 and the four mapped ids at 1 to 4.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private BlockConfirmationDialogBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The superclass takes cancel, confirm, content, title, so the slots go in as 4
        // (confirm_no), 3 (confirm_yes), 2 (help_content), 1 (help_title).
        super(bindingComponent, view, 0, (DmtTextView) objArr[4], (DmtTextView) objArr[3], (DmtTextView) objArr[2], (DmtTextView) objArr[1]);
        this.mBoundView0 = (ConstraintLayout) objArr[0];
        // The root's tag was only needed to locate it during mapping. Clearing it leaves the view
        // tag free for other use.
        this.mBoundView0.setTag(null);
        setRootTag(view);
        // Raises the dirty flag, and requestRebind makes executeBindings run on a later frame
        // after construction.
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
