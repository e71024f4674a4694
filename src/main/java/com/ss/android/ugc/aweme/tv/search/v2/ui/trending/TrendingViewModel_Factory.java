package com.ss.android.ugc.aweme.tv.search.v2.ui.trending;

import com.ss.android.ugc.aweme.tv.search.v2.mapper.SearchMappersKt;
import com.ss.android.ugc.aweme.tv.search.v2.domain.store.SearchSuggestionStore;
import com.ss.android.ugc.aweme.tv.search.v2.factory.SuggestionStateLoader;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for TrendingViewModel. Each get() returns a fresh instance built from the three
 * providers.
 */
public final class TrendingViewModel_Factory implements Factory<TrendingViewModel> {
    private final Provider<SuggestionStateLoader> trendingRepository;
    private final Provider<SearchMappersKt> trendingService;
    private final Provider<SearchSuggestionStore> searchResultStore;

    @Override
    public final TrendingViewModel get() {
        return provideInstance();
    }

    private TrendingViewModel_Factory(Provider<SuggestionStateLoader> trendingRepository, Provider<SearchMappersKt> trendingService, Provider<SearchSuggestionStore> searchResultStore) {
        this.trendingRepository = trendingRepository;
        this.trendingService = trendingService;
        this.searchResultStore = searchResultStore;
    }

    private TrendingViewModel provideInstance() {
        return newInstance(this.trendingRepository, this.trendingService, this.searchResultStore);
    }

    private static TrendingViewModel newInstance(Provider<SuggestionStateLoader> trendingRepository, Provider<SearchMappersKt> trendingService, Provider<SearchSuggestionStore> searchResultStore) {
        // Providers are resolved anew per call, in the order TrendingViewModel's constructor
        // expects.
        TrendingViewModel trendingViewModel = new TrendingViewModel(trendingRepository.get(), trendingService.get(), searchResultStore.get());
        return trendingViewModel;
    }

    /**
     * Stores the providers unresolved; their errors appear only on the first get().
     */
    public static TrendingViewModel_Factory create(Provider<SuggestionStateLoader> trendingRepository, Provider<SearchMappersKt> trendingService, Provider<SearchSuggestionStore> searchResultStore) {
        TrendingViewModel_Factory trendingViewModel_Factory = new TrendingViewModel_Factory(trendingRepository, trendingService, searchResultStore);
        return trendingViewModel_Factory;
    }
}
