/*
 * Concrete binding for the ban pop-up layout, rooted at a FrameLayout, that finds six views by id
 * and hands them to BanPopUpBinding; it binds no variables or observables. Its dirty flags only
 * track whether a rebind is pending. invalidateAll sets one bit and schedules a rebind,
 * hasPendingBindings reports any nonzero value, and executeBindings just clears the flags because
 * there are no expressions to evaluate. setVariable reports every id as accepted and ignores it.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public final class BanPopUpContentBinding extends BanPopUpBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private long dirtyFlags;
    private final FrameLayout rootLayout;

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    static {
        // Maps each view id to its slot in the array built by mapBindings. The root takes slot 0,
        // so ids start at 1, and the array size of 7 in the constructor is the highest slot plus
        // one.
        viewsWithIds.put(R.id.ban_pop_up_back_group, 1);
        viewsWithIds.put(R.id.ban_pop_up_back_tip1, 2);
        viewsWithIds.put(R.id.ban_pop_up_back_tip2, 3);
        viewsWithIds.put(R.id.ban_pop_up_content_group, 4);
        viewsWithIds.put(R.id.ban_pop_up_title, 5);
        viewsWithIds.put(R.id.ban_pop_up_body, 6);
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    public BanPopUpContentBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 7, includedLayouts, viewsWithIds));
    }

    private BanPopUpContentBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slots are passed in the base constructor's parameter order, not slot order. For example,
        // the body id maps to slot 6, which is the fourth view argument and lands in banPopUpBody.
        super(dataBindingComponent, view, 0, (LinearLayout) objArr[1], (DmtTextView) objArr[2], (DmtTextView) objArr[3], (DmtTextView) objArr[6], (LinearLayout) objArr[4], (DmtTextView) objArr[5]);
        // All bits are set first, and invalidateAll then replaces them with 1, so a fresh binding
        // reports a pending rebind until executeBindings runs.
        this.dirtyFlags = -1;
        this.rootLayout = (FrameLayout) objArr[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
