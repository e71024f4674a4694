/*
 * Abstract binding for the search results layout. It exposes the two containers, the two loading
 * indicators, the two feedback views, the result RecyclerView and a SuicidePreventView as public
 * final fields, together with a SearchResultsViewModel that the subclass binds.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ies.dmt.ui.widget.DmtLoadingLayout;
import com.ss.android.ugc.aweme.tv.search.v1.results.SearchResultsViewModel;
import com.ss.android.ugc.aweme.tv.search.v1.results.SuicidePreventView;
import com.ss.android.ugc.aweme.tv.ui.GenericFeedback;

public abstract class TvSearchResultsBinding extends ViewDataBinding {
    public final FrameLayout contentContainer;
    public final GenericFeedback emptyFeedback;
    public final DmtLoadingLayout loadingIndicator;
    public final DmtLoadingLayout loadingMoreIndicator;
    public final GenericFeedback networkFeedback;
    public final RecyclerView resultList;
    public final FrameLayout searchResultContainer;
    public final SuicidePreventView suicidePrevent;
    /**
     * Written by the concrete binding's setter; while it is null, no keyword is observed and the
     * hint text is null.
     */
    protected SearchResultsViewModel viewModel;

    protected TvSearchResultsBinding(Object bindingComponent, View view, int i, FrameLayout frameLayout, GenericFeedback genericFeedback, DmtLoadingLayout dmtLoadingLayout, DmtLoadingLayout dmtLoadingLayout2, GenericFeedback genericFeedback2, RecyclerView recyclerView, FrameLayout frameLayout2, SuicidePreventView suicidePreventView) {
        // Declares one observable field slot, which the concrete binding uses in slot 0 for the
        // keyword LiveData; the int argument is not used.
        super(bindingComponent, view, 1);
        this.contentContainer = frameLayout;
        this.emptyFeedback = genericFeedback;
        this.loadingIndicator = dmtLoadingLayout;
        this.loadingMoreIndicator = dmtLoadingLayout2;
        this.networkFeedback = genericFeedback2;
        this.resultList = recyclerView;
        this.searchResultContainer = frameLayout2;
        this.suicidePrevent = suicidePreventView;
    }
}
