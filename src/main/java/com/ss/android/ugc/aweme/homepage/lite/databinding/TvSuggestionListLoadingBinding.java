/*
 * Abstract binding for the suggestion list layout. It holds the two loading indicators, a feedback
 * view and a RecyclerView as public final fields, which the concrete subclass fills once from the
 * inflated hierarchy.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ies.dmt.ui.widget.DmtLoadingLayout;
import com.ss.android.ugc.aweme.tv.ui.GenericFeedback;

public abstract class TvSuggestionListLoadingBinding extends ViewDataBinding {
    public final GenericFeedback feedback;
    public final DmtLoadingLayout loadingIndicator;
    public final DmtLoadingLayout loadingMoreIndicator;
    public final RecyclerView suggestionList;

    protected TvSuggestionListLoadingBinding(Object bindingComponent, View view, int i, GenericFeedback genericFeedback, DmtLoadingLayout dmtLoadingLayout, DmtLoadingLayout dmtLoadingLayout2, RecyclerView recyclerView) {
        // The int argument is unused; zero observable fields are declared, so nothing in this
        // layout updates from data.
        super(bindingComponent, view, 0);
        this.feedback = genericFeedback;
        this.loadingIndicator = dmtLoadingLayout;
        this.loadingMoreIndicator = dmtLoadingLayout2;
        this.suggestionList = recyclerView;
    }
}
