/*
 * Concrete tab bar binding: mapBindings collects a RelativeLayout root and three id views, the
 * three go to the parent, and the root is kept privately. Nothing is bound, so executeBindings
 * only resets dirtyFlags, which invalidateAll sets to 1 under the same lock.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ss.android.ugc.aweme.homepage.lite.R;

public final class TabBarLayoutBindingImpl extends TabBarLayoutBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * view_indicator_wrapper, view_indicator and view_tabs_wrapper take slots 1, 2 and 3, after
     * the root at 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.view_indicator_wrapper, 1);
        sViewsWithIds.put(R.id.view_indicator, 2);
        sViewsWithIds.put(R.id.view_tabs_wrapper, 3);
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Accepts every variable id without storing anything.
        return true;
    }

    @Override
    protected final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    public TabBarLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // 4 slots: the root plus three ids.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private TabBarLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slot 2 (view_indicator) is passed first as indicator, then slot 1 as indicatorWrapper
        // and slot 3 as tabsWrapper.
        super(dataBindingComponent, view, 0, (View) objArr[2], (LinearLayout) objArr[1], (LinearLayout) objArr[3]);
        // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
        this.rootLayout = (RelativeLayout) objArr[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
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
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
