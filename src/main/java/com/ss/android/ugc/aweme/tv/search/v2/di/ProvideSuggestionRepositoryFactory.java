/*
 * Dagger Factory for SearchTrendingSource: get() pulls one SearchApi2, one SearchMappersKt and one
 * EmptyStateMapper from its providers and passes them to the static
 * SearchModule.provideSearchResultRepository, turning a null result into a NullPointerException.
 * The factory holds no state beyond its providers, so each get() repeats the whole chain.
 */
package com.ss.android.ugc.aweme.tv.search.v2.di;

import com.ss.android.ugc.aweme.tv.search.v2.api.SearchApi2;
import com.ss.android.ugc.aweme.tv.search.v2.mapper.EmptyStateMapper;
import com.ss.android.ugc.aweme.tv.search.v2.mapper.SearchMappersKt;
import com.ss.android.ugc.aweme.tv.search.v2.repository.SearchTrendingSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideSuggestionRepositoryFactory implements Factory<SearchTrendingSource> {
    private final Provider<SearchMappersKt> searchMappersProvider;
    private final SearchModule module;
    /**
     * In SearchComponent this provider is wrapped in DoubleCheck, so every source built here
     * shares the same EmptyStateMapper. The api and mappers providers are plain factories that
     * call their module methods on each request.
     */
    private final Provider<EmptyStateMapper> emptyStateMapperProvider;
    private final Provider<SearchApi2> searchApiProvider;

    private SearchTrendingSource provideInstance() {
        return provideSuggestionRepository(this.module, this.searchApiProvider, this.searchMappersProvider, this.emptyStateMapperProvider);
    }

    @Override // javax.inject.Provider, dagger.internal.Factory
    public final SearchTrendingSource get() {
        return provideInstance();
    }

    private ProvideSuggestionRepositoryFactory(SearchModule module, Provider<SearchApi2> searchApiProvider, Provider<SearchMappersKt> searchMappersProvider, Provider<EmptyStateMapper> emptyStateMapperProvider) {
        this.module = module;
        this.searchApiProvider = searchApiProvider;
        this.searchMappersProvider = searchMappersProvider;
        this.emptyStateMapperProvider = emptyStateMapperProvider;
    }

    public static ProvideSuggestionRepositoryFactory create(SearchModule module, Provider<SearchApi2> searchApiProvider, Provider<SearchMappersKt> searchMappersProvider, Provider<EmptyStateMapper> emptyStateMapperProvider) {
        return new ProvideSuggestionRepositoryFactory(module, searchApiProvider, searchMappersProvider, emptyStateMapperProvider);
    }

    private static SearchTrendingSource provideSuggestionRepository(SearchModule module, Provider<SearchApi2> searchApiProvider, Provider<SearchMappersKt> searchMappersProvider, Provider<EmptyStateMapper> emptyStateMapperProvider) {
        // Arguments are evaluated left to right, so the providers are asked in the order api,
        // mappers, empty-state mapper, each once per get(). A failure in an earlier provider means
        // the later ones are never asked.
        return checkNotNull(module, searchApiProvider.get(), searchMappersProvider.get(), emptyStateMapperProvider.get());
    }

    private static SearchTrendingSource checkNotNull(SearchModule instance, SearchApi2 searchApi, SearchMappersKt searchMappers, EmptyStateMapper emptyStateMapper) {
        return Preconditions.checkNotNull(SearchModule.provideSearchResultRepository(searchApi, searchMappers, emptyStateMapper), "Cannot return null from a non-@Nullable @Provides method");
    }
}
