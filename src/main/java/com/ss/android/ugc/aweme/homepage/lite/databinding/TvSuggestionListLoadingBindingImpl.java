/*
 * Concrete binding for the suggestion list layout. It maps the FrameLayout root and four id-marked
 * views out of the inflated hierarchy, keeps the root privately and passes the other four views to
 * the parent. No data is bound, so invalidateAll, hasPendingBindings and executeBindings only
 * track whether the first bind has run.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ies.dmt.ui.widget.DmtLoadingLayout;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.ui.GenericFeedback;

public final class TvSuggestionListLoadingBindingImpl extends TvSuggestionListLoadingBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    private final FrameLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.loading_indicator, 1);
        sViewsWithIds.put(R.id.feedback, 2);
        sViewsWithIds.put(R.id.suggestion_list, 3);
        sViewsWithIds.put(R.id.loading_more_indicator, 4);
    }

    public TvSuggestionListLoadingBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Five slots: the root at 0 and the four id-mapped views at 1 to 4.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private TvSuggestionListLoadingBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Slots 1 and 4 are both DmtLoadingLayouts; passing them in the wrong order would compile
        // but swap the two indicators.
        super(bindingComponent, view, 0, (GenericFeedback) objArr[2], (DmtLoadingLayout) objArr[1], (DmtLoadingLayout) objArr[4], (RecyclerView) objArr[3]);
        this.rootLayout = (FrameLayout) objArr[0];
        this.rootLayout.setTag(null);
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
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // There are no variables, so every id is reported as handled and nothing is stored.
        return true;
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // Nothing is observed, so no field change asks for a rebind.
        return false;
    }
}
