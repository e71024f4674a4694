/*
 * Builds a fresh SuggestionViewModel for dependency injection each time get is called, pulling one
 * value from each of seven providers. create is the only public way to obtain the factory. get
 * routes through provideInstance, and the static newInstance does the actual construction, so the
 * provider order set in create flows unchanged into the view model constructor. Nothing is cached,
 * so two calls to get give two separate view models. Whether the loaders, store or session are
 * shared between them depends on how their providers are scoped.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions;

import com.ss.android.ugc.aweme.tv.search.v2.mapper.SearchMappersKt;
import com.ss.android.ugc.aweme.tv.search.v2.domain.store.SearchSuggestionStore;
import com.ss.android.ugc.aweme.tv.search.v2.factory.ResultLoader;
import com.ss.android.ugc.aweme.tv.search.v2.factory.SuggestionClearer;
import com.ss.android.ugc.aweme.tv.search.v2.factory.SuggestionLoader;
import com.ss.android.ugc.aweme.tv.search.v2.factory.SuggestionTimeoutFetcher;
import com.ss.android.ugc.aweme.tv.search.v2.ui.util.SearchSession;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SuggestionViewModel_Factory implements Factory<SuggestionViewModel> {
    /**
     * The seven providers are held rather than their values, so each dependency is resolved on
     * every get and not once when the factory is created.
     */
    private final Provider<SuggestionLoader> suggestionLoaderProvider;
    private final Provider<SuggestionClearer> suggestionClearerProvider;
    private final Provider<ResultLoader> resultLoaderProvider;
    private final Provider<SuggestionTimeoutFetcher> timeoutFetcherProvider;
    private final Provider<SearchMappersKt> mapperProvider;
    private final Provider<SearchSuggestionStore> suggestionStoreProvider;
    private final Provider<SearchSession> searchSessionProvider;

    @Override
    public final SuggestionViewModel get() {
        return provideInstance();
    }

    /**
     * Private so that callers go through create; it only stores the providers and resolves none of
     * them.
     */
    private SuggestionViewModel_Factory(Provider<SuggestionLoader> suggestionLoaderProvider, Provider<SuggestionClearer> suggestionClearerProvider, Provider<ResultLoader> resultLoaderProvider, Provider<SuggestionTimeoutFetcher> timeoutFetcherProvider, Provider<SearchMappersKt> mapperProvider, Provider<SearchSuggestionStore> suggestionStoreProvider, Provider<SearchSession> searchSessionProvider) {
        this.suggestionLoaderProvider = suggestionLoaderProvider;
        this.suggestionClearerProvider = suggestionClearerProvider;
        this.resultLoaderProvider = resultLoaderProvider;
        this.timeoutFetcherProvider = timeoutFetcherProvider;
        this.mapperProvider = mapperProvider;
        this.suggestionStoreProvider = suggestionStoreProvider;
        this.searchSessionProvider = searchSessionProvider;
    }

    private SuggestionViewModel provideInstance() {
        return newInstance(this.suggestionLoaderProvider, this.suggestionClearerProvider, this.resultLoaderProvider, this.timeoutFetcherProvider, this.mapperProvider, this.suggestionStoreProvider, this.searchSessionProvider);
    }

    /**
     * Calls get on each provider once, in the same order as the view model's constructor
     * parameters; if any provider throws, no view model is built.
     */
    private static SuggestionViewModel newInstance(Provider<SuggestionLoader> suggestionLoaderProvider, Provider<SuggestionClearer> suggestionClearerProvider, Provider<ResultLoader> resultLoaderProvider, Provider<SuggestionTimeoutFetcher> timeoutFetcherProvider, Provider<SearchMappersKt> mapperProvider, Provider<SearchSuggestionStore> suggestionStoreProvider, Provider<SearchSession> searchSessionProvider) {
        return new SuggestionViewModel(suggestionLoaderProvider.get(), suggestionClearerProvider.get(), resultLoaderProvider.get(), timeoutFetcherProvider.get(), mapperProvider.get(), suggestionStoreProvider.get(), searchSessionProvider.get());
    }

    /**
     * Takes the providers in the order the fields and the view model constructor expect.
     */
    public static SuggestionViewModel_Factory create(Provider<SuggestionLoader> suggestionLoaderProvider, Provider<SuggestionClearer> suggestionClearerProvider, Provider<ResultLoader> resultLoaderProvider, Provider<SuggestionTimeoutFetcher> timeoutFetcherProvider, Provider<SearchMappersKt> mapperProvider, Provider<SearchSuggestionStore> suggestionStoreProvider, Provider<SearchSession> searchSessionProvider) {
        return new SuggestionViewModel_Factory(suggestionLoaderProvider, suggestionClearerProvider, resultLoaderProvider, timeoutFetcherProvider, mapperProvider, suggestionStoreProvider, searchSessionProvider);
    }
}
