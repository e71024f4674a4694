/*
 * Dagger Factory that wraps a Provider of TrendingViewModel in a new
 * SearchTrendingViewModelFactory on each get(), leaving view model creation to that factory.
 * SearchComponent wraps it in DoubleCheck, so getTrendingFactory returns the same object for one
 * component.
 */
package com.ss.android.ugc.aweme.tv.search.v2.di;

import com.ss.android.ugc.aweme.tv.search.v2.ui.trending.TrendingViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrendingPresenterFactory implements Factory<SearchTrendingViewModelFactory> {
    /**
     * Fed by TrendingViewModel_Factory, whose inputs are the cached state loader plus the mappers
     * and store factories, which are used without DoubleCheck.
     */
    private final Provider<TrendingViewModel> trendingProvider;

    private SearchTrendingViewModelFactory provideInstance() {
        return newTrendingPresenter(this.trendingProvider);
    }

    @Override // javax.inject.Provider, dagger.internal.Factory
    public final SearchTrendingViewModelFactory get() {
        return provideInstance();
    }

    private TrendingPresenterFactory(Provider<TrendingViewModel> trendingProvider) {
        this.trendingProvider = trendingProvider;
    }

    public static TrendingPresenterFactory create(Provider<TrendingViewModel> trendingProvider) {
        return new TrendingPresenterFactory(trendingProvider);
    }

    private static SearchTrendingViewModelFactory newTrendingPresenter(Provider<TrendingViewModel> trendingProvider) {
        return new SearchTrendingViewModelFactory(trendingProvider);
    }
}
