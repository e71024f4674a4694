/*
 * Concrete binding that keeps one text view, the search hint, in step with the keyword LiveData of
 * a SearchResultsViewModel. setVariable stores the model and marks it dirty. executeBindings then
 * reads the keyword, registers it as the observed field in slot 0 and copies its current value
 * into the hint. Later keyword changes return through onFieldChange, which sets the keyword bit so
 * the library runs executeBindings again. The dirty flags are shared state, guarded by
 * synchronizing on the binding.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ies.dmt.ui.widget.DmtLoadingLayout;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.search.v1.results.SearchResultsViewModel;
import com.ss.android.ugc.aweme.tv.search.v1.results.SuicidePreventView;
import com.ss.android.ugc.aweme.tv.ui.GenericFeedback;

public final class TvSearchResultsBindingImpl extends TvSearchResultsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // bit 0: keyword changed, bit 1: view model changed, bit 2: invalidate all
    private long mDirtyFlags = -1;
    private final LinearLayout rootLayout;
    /**
     * Has no entry in the id map, so mapBindings fills slot 1 from the view's binding tag; it is
     * the only view that executeBindings writes to.
     */
    private final DmtTextView searchHint;

    static {
        sViewsWithIds.put(R.id.search_result_container, 2);
        sViewsWithIds.put(R.id.loading_indicator, 3);
        sViewsWithIds.put(R.id.network_feedback, 4);
        sViewsWithIds.put(R.id.content_container, 5);
        sViewsWithIds.put(R.id.result_list, 6);
        sViewsWithIds.put(R.id.empty_feedback, 7);
        sViewsWithIds.put(R.id.suicide_prevent, 8);
        sViewsWithIds.put(R.id.loading_more_indicator, 9);
    }

    public TvSearchResultsBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds));
    }

    private TvSearchResultsBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, 1, (FrameLayout) objArr[5], (GenericFeedback) objArr[7], (DmtLoadingLayout) objArr[3], (DmtLoadingLayout) objArr[9], (GenericFeedback) objArr[4], (RecyclerView) objArr[6], (FrameLayout) objArr[2], (SuicidePreventView) objArr[8]);
        this.rootLayout = (LinearLayout) objArr[0];
        this.rootLayout.setTag(null);
        this.searchHint = (DmtTextView) objArr[1];
        this.searchHint.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets only the invalidate-all bit; because executeBindings masks the flags with 7,
            // this bit alone is enough for a full rebind.
            this.mDirtyFlags = 4;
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
        if (20 != i) {
            return false;
        }
        setViewModel((SearchResultsViewModel) obj);
        return true;
    }

    private void setViewModel(SearchResultsViewModel searchResultsViewModel) {
        this.viewModel = searchResultsViewModel;
        synchronized (this) {
            // Marks the view-model bit, notifies listeners of property 20 and schedules a rebind,
            // so a new or null model reaches the hint on the next executeBindings.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // Only observable slot 0, the keyword LiveData, is ever registered, so any other slot is
        // ignored.
        if (i != 0) {
            return false;
        }
        return onChangeViewModelData((MutableLiveData) obj, i2);
    }

    private boolean onChangeViewModelData(MutableLiveData<String> mutableLiveData, int i) {
        // LiveData reports a change with field id 0. Returning true makes the library schedule a
        // rebind, and bit 0 records that the keyword changed.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change that arrives during the
            // bind sets fresh bits for the next pass instead of being lost.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String str = null;
        SearchResultsViewModel searchResultsViewModel = this.viewModel;
        // Any of the three bits triggers the work. For example, flags of 1 give 1 & 7 = 1, which
        // is non-zero, so the hint is refreshed.
        long j2 = j & 7;
        if (j2 != 0) {
            MutableLiveData<String> keyword = searchResultsViewModel != null ? searchResultsViewModel.getKeyword() : null;
            // Registering a null keyword still moves slot 0 off any earlier LiveData, so a
            // replaced or cleared model stops updating the hint; with no model the hint text is
            // set to null.
            updateLiveDataRegistration(0, keyword);
            if (keyword != null) {
                str = keyword.getValue();
            }
        }
        if (j2 != 0) {
            TextViewBindingAdapter.setText(this.searchHint, str);
        }
    }
}
