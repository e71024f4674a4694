/*
 * Dagger Factory that wraps a Provider of SearchResultViewModel in a new
 * SearchResultViewModelFactory on each get(). It hands over the provider itself, not a view model,
 * so creating view models is left to that factory. SearchComponent keeps a single result factory
 * by wrapping this one in DoubleCheck.
 */
package com.ss.android.ugc.aweme.tv.search.v2.di;

import com.ss.android.ugc.aweme.tv.search.v2.ui.result.SearchResultViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResultPresenterFactory implements Factory<SearchResultViewModelFactory> {
    private final Provider<SearchResultViewModel> resultProvider;

    private SearchResultViewModelFactory provideInstance() {
        return newResultPresenter(this.resultProvider);
    }

    @Override // javax.inject.Provider, dagger.internal.Factory
    public final SearchResultViewModelFactory get() {
        return provideInstance();
    }

    private ResultPresenterFactory(Provider<SearchResultViewModel> resultProvider) {
        this.resultProvider = resultProvider;
    }

    public static ResultPresenterFactory create(Provider<SearchResultViewModel> resultProvider) {
        return new ResultPresenterFactory(resultProvider);
    }

    private static SearchResultViewModelFactory newResultPresenter(Provider<SearchResultViewModel> resultProvider) {
        return new SearchResultViewModelFactory(resultProvider);
    }
}
