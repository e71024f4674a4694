/*
 * Concrete binding for the profile menu layout. mapBindings fills a three-slot array, with the
 * root at slot 0 and the two id-mapped frames at slots 1 and 2, and the private constructor casts
 * them into the parent's fields. Only rebind bookkeeping runs: invalidateAll sets the flag to 1
 * and executeBindings clears it.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ss.android.ugc.aweme.homepage.lite.R;

public final class ProfileMenuBindingImpl extends ProfileMenuBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.profile_menu, 1);
        sViewsWithIds.put(R.id.profile_content, 2);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    private ProfileMenuBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Slot 2 (profile_content) is passed first because the parent constructor takes
        // profileContent before profileMenu.
        super(bindingComponent, view, 0, (FrameLayout) objArr[2], (FrameLayout) objArr[1], (ConstraintLayout) objArr[0]);
        this.mDirtyFlags = -1;
        this.root.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    public ProfileMenuBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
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
        // Stores nothing and reports every variable id as handled.
        return true;
    }

    @Override
    public final boolean onFieldChange(int n, Object object, int n2) {
        // No fields are observed, so there is never a change to react to.
        return false;
    }
}
