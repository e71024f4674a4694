/*
 * Concrete binding for a guest pop-up layout that uses MultiAccountGuestSwitchDialogBinding as its
 * parent. mapBindings fills a six-slot array, with the root ConstraintLayout at slot 0 and slots 1
 * to 5 from the id table, and the private constructor casts the slots into the parent's
 * constructor. No values are bound, so the dirty flag only marks a pending rebind: invalidateAll
 * sets it to 1 and executeBindings clears it.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartCircleImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public final class GuestPopupBindingImpl extends MultiAccountGuestSwitchDialogBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots here must match the casts below: guest_avatar at 1 is cast to
        // SmartCircleImageView, and the two button ids at 4 and 5 are cast to Button.
        sparseIntArray.put(R.id.guest_avatar, 1);
        sViewsWithIds.put(R.id.guest_pop_up_title_text, 2);
        sViewsWithIds.put(R.id.guest_pop_up_prompt, 3);
        sViewsWithIds.put(R.id.guest_pop_up_btn_not_now, 4);
        sViewsWithIds.put(R.id.guest_pop_up_btn_switch_account, 5);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    private GuestPopupBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, 0, (SmartCircleImageView) objArr[1], (Button) objArr[4], (Button) objArr[5], (DmtTextView) objArr[3], (DmtTextView) objArr[2], (ConstraintLayout) objArr[0]);
        this.mDirtyFlags = -1;
        // rootLayout comes from the parent; its tag is cleared before setRootTag ties this binding
        // to the view.
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    public GuestPopupBindingImpl(DataBindingComponent bindingComponent, View view) {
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
