/*
 * Concrete binding for the report dialog that finds the root, scroll view and report container in
 * an inflated hierarchy and hands the last two to the parent. The layout binds no variables or
 * observables. The dirty-flag methods therefore only track whether the first bind has run: the
 * constructor marks the binding dirty, the library later calls executeBindings to clear the flag,
 * and hasPendingBindings then returns false.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.ui.FocusScrollView;

public final class TvReportDialogBindingImpl extends TvReportDialogBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array that mapBindings fills, with slot 0 kept for the root;
     * the array length 3 is the highest slot plus one.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    private final RelativeLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.reportContainer, 2);
    }

    public TvReportDialogBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private TvReportDialogBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, 0, (FrameLayout) objArr[2], (FocusScrollView) objArr[1]);
        this.rootLayout = (RelativeLayout) objArr[0];
        // Clears the tag that mapBindings used to find the root, then stores this binding as the
        // root view's tag so it can be looked up from the view.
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
        // The layout has no variables, so every id is reported as handled and nothing is stored.
        return true;
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
