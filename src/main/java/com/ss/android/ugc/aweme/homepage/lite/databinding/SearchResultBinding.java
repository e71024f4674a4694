/*
 * Holds typed references to a search results screen: an error view, an intervention view, a
 * placeholder view, a safety empty-result view, a vertical grid for the results, and the nested
 * binding of an included banner layout. The constructor stores each reference and reserves a fixed
 * 1 observed-field slot in ViewDataBinding.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;

import com.ss.android.ugc.aweme.tv.search.v2.ui.result.SearchResultErrorView;
import com.ss.android.ugc.aweme.tv.search.v2.ui.result.intervention.SearchResultInterventionView;
import com.ss.android.ugc.aweme.tv.search.v2.ui.result.intervention.SearchSafetyEmptyResultView;

public abstract class SearchResultBinding extends ViewDataBinding {
    public final SearchResultErrorView errorView;
    public final SearchResultInterventionView interventionView;
    /**
     * Nested binding for the included banner layout, so callers reach its views through this
     * binding.
     */
    public final BaseBannerBinding includedLayout;
    public final View placeholderView;
    public final VerticalGridView resultsGrid;
    public final SearchSafetyEmptyResultView safetyEmptyView;

    protected SearchResultBinding(Object component, View view, int localFieldCount, SearchResultErrorView errorView, SearchResultInterventionView interventionView, View placeholderView, BaseBannerBinding includedLayout, SearchSafetyEmptyResultView safetyEmptyView, VerticalGridView resultsGrid) {
        super(component, view, 1);
        this.errorView = errorView;
        this.interventionView = interventionView;
        this.placeholderView = placeholderView;
        this.includedLayout = includedLayout;
        this.safetyEmptyView = safetyEmptyView;
        this.resultsGrid = resultsGrid;
    }
}
