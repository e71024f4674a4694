/*
 * Builds a new TrendingViewModel for dependency injection on every get, resolving a state loader,
 * the search mapper and the suggestion store from their providers. create wraps the providers in a
 * factory, and get goes through provideInstance. newInstance then calls each provider once per
 * build, so nothing is cached between calls.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.trending;

import com.ss.android.ugc.aweme.tv.search.v2.mapper.SearchMappersKt;
import com.ss.android.ugc.aweme.tv.search.v2.domain.store.SearchSuggestionStore;
import com.ss.android.ugc.aweme.tv.search.v2.factory.SuggestionStateLoader;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TrendingViewModel_Factory implements Factory<TrendingViewModel> {
    private final Provider<SuggestionStateLoader> stateLoaderProvider;
    private final Provider<SearchMappersKt> mapperProvider;
    private final Provider<SearchSuggestionStore> suggestionStoreProvider;

    @Override
    public final TrendingViewModel get() {
        return provideInstance();
    }

    private TrendingViewModel_Factory(Provider<SuggestionStateLoader> stateLoaderProvider, Provider<SearchMappersKt> mapperProvider, Provider<SearchSuggestionStore> suggestionStoreProvider) {
        this.stateLoaderProvider = stateLoaderProvider;
        this.mapperProvider = mapperProvider;
        this.suggestionStoreProvider = suggestionStoreProvider;
    }

    private TrendingViewModel provideInstance() {
        return newInstance(this.stateLoaderProvider, this.mapperProvider, this.suggestionStoreProvider);
    }

    /**
     * Provider values are read in constructor parameter order: state loader, mapper, then store,
     * and a fresh set is requested for each view model.
     */
    private static TrendingViewModel newInstance(Provider<SuggestionStateLoader> stateLoaderProvider, Provider<SearchMappersKt> mapperProvider, Provider<SearchSuggestionStore> suggestionStoreProvider) {
        return new TrendingViewModel(stateLoaderProvider.get(), mapperProvider.get(), suggestionStoreProvider.get());
    }

    /**
     * Public entry point, since the constructor is private.
     */
    public static TrendingViewModel_Factory create(Provider<SuggestionStateLoader> stateLoaderProvider, Provider<SearchMappersKt> mapperProvider, Provider<SearchSuggestionStore> suggestionStoreProvider) {
        return new TrendingViewModel_Factory(stateLoaderProvider, mapperProvider, suggestionStoreProvider);
    }
}
