/*
 * Concrete binding for the profile right pane. The public constructor has mapBindings fill a
 * nine-slot array, with the root at slot 0 and eight id-mapped views at slots 1 to 8. The private
 * constructor casts slots 1 to 8 into the parent's fields and keeps the root ConstraintLayout in
 * its own private field. No values are bound, so mDirtyFlags only marks a pending rebind:
 * invalidateAll sets it to 1, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.profilev2.ui.ProfileGenericFeedback;

public final class ProfileRightPaneBindingImpl extends ProfileRightPaneBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout root;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Each slot must match a cast in the private constructor; for example, slot 4,
        // profile_private_account_icon, is cast to ImageView.
        sparseIntArray.put(R.id.profile_right_pane_title_container, 1);
        sViewsWithIds.put(R.id.profile_right_pane_title, 2);
        sViewsWithIds.put(R.id.profile_private_account_status, 3);
        sViewsWithIds.put(R.id.profile_private_account_icon, 4);
        sViewsWithIds.put(R.id.profile_private_account_text, 5);
        sViewsWithIds.put(R.id.profile_right_pane_content, 6);
        sViewsWithIds.put(R.id.feedback_status, 7);
        sViewsWithIds.put(R.id.top_overlay, 8);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    private ProfileRightPaneBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Arguments follow the parent constructor's order, so the slots appear as 7, 4, 3, 5, 6,
        // 2, 1, 8.
        super(bindingComponent, view, 0, (ProfileGenericFeedback) objArr[7], (ImageView) objArr[4], (LinearLayout) objArr[3], (DmtTextView) objArr[5], (FrameLayout) objArr[6], (DmtTextView) objArr[2], (RelativeLayout) objArr[1], (View) objArr[8]);
        this.mDirtyFlags = -1L;
        this.root = (ConstraintLayout) objArr[0];
        // The root's tag is cleared before setRootTag links this binding to the view.
        this.root.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    public ProfileRightPaneBindingImpl(DataBindingComponent bindingComponent, View view) {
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
        // Stores nothing and accepts any id.
        return true;
    }

    @Override
    public final boolean onFieldChange(int n, Object object, int n2) {
        return false;
    }
}
