/*
 * Binds a layout holding a vertical video grid and a feedback view, exposing both through the base
 * fields while keeping the root frame private. It declares no variables and no observed fields, so
 * invalidation only sets a dirty flag, and executeBindings clears that flag without touching any
 * view.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;

import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.profilev2.ui.ProfileGenericFeedback;

public final class FeedbackBinding extends FeedbackBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final FrameLayout rootLayout;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public FeedbackBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings collects 3 views: the root at index 0 and the two ids listed in the static
        // block at 1 and 2.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private FeedbackBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, 0, (ProfileGenericFeedback) objArr[2], (VerticalGridView) objArr[1]);
        // The -1 is replaced at once by invalidateAll below, which sets the single flag bit and
        // schedules the first rebind.
        this.mDirtyFlags = -1;
        this.rootLayout = (FrameLayout) objArr[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Every variable id is reported as accepted, although nothing is stored.
        return true;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // These indices must match the casts in the private constructor: 1 becomes the grid and 2
        // the feedback view.
        sparseIntArray.put(R.id.video_grid, 1);
        sViewsWithIds.put(R.id.feedback_status, 2);
    }
}
