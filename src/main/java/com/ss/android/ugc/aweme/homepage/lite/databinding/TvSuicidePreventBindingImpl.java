/*
 * Concrete binding that maps a ConstraintLayout root and six id-marked views out of the inflated
 * hierarchy, keeps the root privately and passes the six views to the parent. There are no
 * variables or observables, so the dirty-flag methods only record whether the first bind,
 * scheduled from the constructor, has run.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public final class TvSuicidePreventBindingImpl extends TvSuicidePreventBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids to slots 1 to 6 of the array that mapBindings returns; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.suicide_prevent_left_container, 1);
        sViewsWithIds.put(R.id.suicide_prevent_banner, 2);
        sViewsWithIds.put(R.id.suicide_prevent_title, 3);
        sViewsWithIds.put(R.id.suicide_prevent_subtitle, 4);
        sViewsWithIds.put(R.id.suicide_prevent_right_container, 5);
        sViewsWithIds.put(R.id.suicide_prevent_back_btn, 6);
    }

    public TvSuicidePreventBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private TvSuicidePreventBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The parent's order differs from slot order: the button at slot 6 comes first and the
        // text at slot 3 comes last. Slots 3 and 4 are both DmtTextViews, so swapping them would
        // compile but exchange title and subtitle.
        super(bindingComponent, view, 0, (Button) objArr[6], (SmartImageView) objArr[2], (LinearLayout) objArr[1], (LinearLayout) objArr[5], (DmtTextView) objArr[4], (DmtTextView) objArr[3]);
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The value 1 is just a non-zero mark, because hasPendingBindings only checks for
            // zero.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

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
        // Every id is reported as handled; there is nothing to store.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
