/*
 * Concrete binding for the collections screen. The public constructor asks mapBindings for a
 * nine-slot array, with the root at slot 0 and the eight id-mapped views at slots 1 to 8. The
 * private constructor casts each slot into the parent's fields. Nothing is bound, so the dirty
 * flag only tracks whether a rebind is pending: invalidateAll sets it to 1 and executeBindings
 * clears it.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.profilev2.ui.ProfileGenericFeedback;
import com.ss.android.ugc.aweme.tv.profilev2.ui.collectionlist.LockedScrollView;

public final class CollectionsFragmentBindingImpl extends CollectionsFragmentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slot numbers here must match the casts in the private constructor; for example,
        // R.id.feedback_status goes to slot 8 and is cast to ProfileGenericFeedback.
        sparseIntArray.put(R.id.parent_view, 1);
        sViewsWithIds.put(R.id.collections_title, 2);
        sViewsWithIds.put(R.id.collections_list_container, 3);
        sViewsWithIds.put(R.id.post_title, 4);
        sViewsWithIds.put(R.id.post_video_grid_container, 5);
        sViewsWithIds.put(R.id.top_overlay, 6);
        sViewsWithIds.put(R.id.side_overlay, 7);
        sViewsWithIds.put(R.id.feedback_status, 8);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    private CollectionsFragmentBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The argument order follows the parent constructor, not the slots: slot 1, the view with
        // id parent_view, becomes root, while slot 0, the layout root, becomes parentView.
        super(bindingComponent, view, 0, (FrameLayout) objArr[3], (DmtTextView) objArr[2], (ProfileGenericFeedback) objArr[8], (ConstraintLayout) objArr[1], (DmtTextView) objArr[4], (FrameLayout) objArr[5], (LockedScrollView) objArr[0], (View) objArr[7], (View) objArr[6]);
        this.mDirtyFlags = -1L;
        // Clearing the tag drops the binding tag that mapBindings used to find this view, before
        // setRootTag attaches this binding.
        this.parentView.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    public CollectionsFragmentBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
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
