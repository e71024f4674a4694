/*
 * Concrete binding for the logout dialog. mapBindings fills a six-slot array, with the root at
 * slot 0 and five id-mapped views at slots 1 to 5, and the private constructor casts them into the
 * parent's fields. Nothing is bound, so mDirtyFlags only records a pending rebind: invalidateAll
 * sets it to 1 and executeBindings clears it.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartCircleImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.ui.TvCommonButton;

public final class TvMultiAccountLogoutDialogBindingImpl extends TvMultiAccountLogoutDialogBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slot numbers must match the casts below: btn_confirm at 4 and btn_no at 5 both become
        // TvCommonButton.
        sparseIntArray.put(R.id.account_avatar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.multi_account_logout_prompt, 3);
        sViewsWithIds.put(R.id.btn_confirm, 4);
        sViewsWithIds.put(R.id.btn_no, 5);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    private TvMultiAccountLogoutDialogBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The parent order is avatar, confirm, cancel, root, prompt, title, so the slots go 1, 4,
        // 5, 0, 3, 2.
        super(bindingComponent, view, 0, (SmartCircleImageView) objArr[1], (TvCommonButton) objArr[4], (TvCommonButton) objArr[5], (ConstraintLayout) objArr[0], (DmtTextView) objArr[3], (DmtTextView) objArr[2]);
        this.mDirtyFlags = -1;
        // The root's binding tag is cleared before setRootTag attaches this binding to the view,
        // and invalidateAll then queues the first pass.
        this.root.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    public TvMultiAccountLogoutDialogBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean setVariable(int n, Object object) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int n, Object object, int n2) {
        return false;
    }
}
