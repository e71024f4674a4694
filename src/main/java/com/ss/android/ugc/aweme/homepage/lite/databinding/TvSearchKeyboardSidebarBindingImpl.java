/*
 * Concrete binding for the search keyboard sidebar. It maps the root and five id-marked views out
 * of the inflated hierarchy and passes them to the parent. It accepts one variable, a
 * SearchPageViewModel, through setVariable. The model is only stored and no view reads from it
 * here, so executeBindings just clears the dirty flags that the constructor set through
 * invalidateAll.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.search.v1.SearchPageViewModel;

public final class TvSearchKeyboardSidebarBindingImpl extends TvSearchKeyboardSidebarBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.search_keyboard, 1);
        sViewsWithIds.put(R.id.search_right_container, 2);
        sViewsWithIds.put(R.id.auto_fill_suggestion, 3);
        sViewsWithIds.put(R.id.gradient_shadow_top, 4);
        sViewsWithIds.put(R.id.gradient_shadow_bottom, 5);
    }

    public TvSearchKeyboardSidebarBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private TvSearchKeyboardSidebarBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Slots are reordered to match the parent's parameters, with slot 3 first and the root at
        // slot 0 last. The ImageViews at slots 5 and 4 share a type, so swapping them would still
        // compile.
        super(bindingComponent, view, 0, (FrameLayout) objArr[3], (ImageView) objArr[5], (ImageView) objArr[4], (FrameLayout) objArr[1], (FrameLayout) objArr[2], (LinearLayout) objArr[0]);
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets only bit 1. setViewModel sets no bit, so replacing the model alone neither
            // marks the binding dirty nor requests a rebind.
            this.mDirtyFlags = 2;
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
        // Any id other than 19 is refused with false. For 19 the object is cast, so a non-null
        // value that is not a SearchPageViewModel throws ClassCastException.
        if (19 != i) {
            return false;
        }
        setViewModel((SearchPageViewModel) obj);
        return true;
    }

    private void setViewModel(SearchPageViewModel searchPageViewModel) {
        this.viewModel = searchPageViewModel;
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
