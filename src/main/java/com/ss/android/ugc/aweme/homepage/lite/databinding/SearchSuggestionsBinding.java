/*
 * Holds typed references to the search suggestions screen: the root constraint layout, a text view
 * for the search term, a title text, and two frame layouts named as containers for suggestions and
 * trending results. The constructor stores each view and reserves no observed-field slots in
 * ViewDataBinding.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;

public abstract class SearchSuggestionsBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final TextView searchTermText;
    public final FrameLayout suggestionsContainer;
    public final DmtTextView trendingTitle;
    public final FrameLayout trendingResultsContainer;

    protected SearchSuggestionsBinding(Object component, View view, int localFieldCount, ConstraintLayout rootLayout, FrameLayout suggestionsContainer, TextView searchTermText, DmtTextView trendingTitle, FrameLayout trendingResultsContainer) {
        super(component, view, 0);
        this.rootLayout = rootLayout;
        this.suggestionsContainer = suggestionsContainer;
        this.searchTermText = searchTermText;
        this.trendingTitle = trendingTitle;
        this.trendingResultsContainer = trendingResultsContainer;
    }
}
