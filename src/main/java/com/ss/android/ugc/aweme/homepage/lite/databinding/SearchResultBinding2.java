/*
 * Binds the search result layout and also owns a nested binding for an included reminder banner
 * layout. mapBindings fills a seven-slot array and turns the include in slot 2 into its own
 * binding; the constructor hands the views and that binding to SearchResultBinding. Invalidation,
 * pending checks, the lifecycle owner and execution all forward to the included binding, and field
 * changes it reports mark this binding dirty.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;
import androidx.lifecycle.LifecycleOwner;

import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.search.v2.ui.result.SearchResultErrorView;
import com.ss.android.ugc.aweme.tv.search.v2.ui.result.intervention.SearchResultInterventionView;
import com.ss.android.ugc.aweme.tv.search.v2.ui.result.intervention.SearchSafetyEmptyResultView;

public final class SearchResultBinding2 extends SearchResultBinding {

    // 0x1: included layout changed, 0x2: everything invalidated
    private long mDirtyFlags;

    private final ConstraintLayout rootLayout;

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The include sits under the view in slot 0, is identified by its layout name and is
        // placed in slot 2, so slot 2 holds a binding rather than a View.
        sIncludes.setIncludes(0, new String[] {"tv_search_v2_result_reminder_banner_view"}, new int[] {2}, new int[] {R.layout.tv_search_v2_result_reminder_banner_view});

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_result_loading_view, 1);
        sViewsWithIds.put(R.id.search_result_vertical_list_view, 3);
        sViewsWithIds.put(R.id.search_result_safety_empty_view, 4);
        sViewsWithIds.put(R.id.search_result_intervention_view, 5);
        sViewsWithIds.put(R.id.search_result_error_view, 6);
    }

    public SearchResultBinding2(final DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private SearchResultBinding2(final DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves observer slot 0, which onFieldChange treats as the
        // included layout.
        super(bindingComponent, root, 1
                , (SearchResultErrorView) bindings[6]
                , (SearchResultInterventionView) bindings[5]
                , (View) bindings[1]
                , (BaseBannerBinding) bindings[2]
                , (SearchSafetyEmptyResultView) bindings[4]
                , (VerticalGridView) bindings[3]
        );
        this.mDirtyFlags = -1L;

        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        // Makes this binding the container of the included one, so a rebind the included binding
        // requests goes through this binding's cycle instead of running on its own.
        setContainedBinding(this.includedLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2;
        }
        // The included binding is invalidated as well, so a full rebind here also refreshes the
        // banner.
        includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, because executeBindings is
        // what runs it.
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Ties the included binding's LiveData observations to the same owner.
        this.includedLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludedLayout((BaseBannerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludedLayout(BaseBannerBinding IncludedLayout, int fieldId) {
        // Field id 0 means the whole observed object changed. Setting 0x1 after invalidateAll's 2
        // makes the flags read 3 until executeBindings clears them, and returning true asks for a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending bindings in the same pass, after this binding's own
        // flags are cleared.
        executeBindingsOn(this.includedLayout);
    }
}
