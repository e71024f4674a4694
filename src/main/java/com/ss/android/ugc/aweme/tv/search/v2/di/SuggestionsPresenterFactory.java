/*
 * Dagger Factory that wraps a Provider of SuggestionViewModel in a new
 * SearchSuggestionsViewModelFactory on each get(). The provider, not an instance, is passed on, so
 * creating suggestion view models is left to that factory. SearchComponent wraps this in
 * DoubleCheck, which makes getSuggestionsFactory return one object per component.
 */
package com.ss.android.ugc.aweme.tv.search.v2.di;

import com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions.SuggestionViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SuggestionsPresenterFactory implements Factory<SearchSuggestionsViewModelFactory> {
    /**
     * In SearchComponent this is SuggestionViewModel_Factory, which is built from seven inputs.
     */
    private final Provider<SuggestionViewModel> suggestionsProvider;

    private SearchSuggestionsViewModelFactory provideInstance() {
        return newSuggestionsPresenter(this.suggestionsProvider);
    }

    @Override // javax.inject.Provider, dagger.internal.Factory
    public final SearchSuggestionsViewModelFactory get() {
        return provideInstance();
    }

    private SuggestionsPresenterFactory(Provider<SuggestionViewModel> suggestionsProvider) {
        this.suggestionsProvider = suggestionsProvider;
    }

    public static SuggestionsPresenterFactory create(Provider<SuggestionViewModel> suggestionsProvider) {
        return new SuggestionsPresenterFactory(suggestionsProvider);
    }

    private static SearchSuggestionsViewModelFactory newSuggestionsPresenter(Provider<SuggestionViewModel> suggestionsProvider) {
        return new SearchSuggestionsViewModelFactory(suggestionsProvider);
    }
}
