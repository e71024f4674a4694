/*
 * Dagger Factory that puts a Provider of SearchViewModel into a new SearchViewModelFactory on each
 * get(). Handing over the provider rather than an instance leaves view model creation to that
 * factory, and SearchComponent caches the result through DoubleCheck.
 */
package com.ss.android.ugc.aweme.tv.search.v2.di;

import com.ss.android.ugc.aweme.tv.search.v2.ui.SearchViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchViewFactory implements Factory<SearchViewModelFactory> {
    /**
     * In SearchComponent this receives SearchViewModel_Factory.
     */
    private final Provider<SearchViewModel> viewProvider;

    private SearchViewModelFactory provideInstance() {
        return newSearchView(this.viewProvider);
    }

    @Override // javax.inject.Provider, dagger.internal.Factory
    public final SearchViewModelFactory get() {
        return provideInstance();
    }

    private SearchViewFactory(Provider<SearchViewModel> viewProvider) {
        this.viewProvider = viewProvider;
    }

    public static SearchViewFactory create(Provider<SearchViewModel> viewProvider) {
        return new SearchViewFactory(viewProvider);
    }

    private static SearchViewModelFactory newSearchView(Provider<SearchViewModel> viewProvider) {
        return new SearchViewModelFactory(viewProvider);
    }
}
