/*
 * Dagger Factory for SearchRemoteSource: each get() first resolves a SearchApi2 and a
 * SearchMappersKt from its two providers, then hands both to the static
 * SearchModule.provideSearchHistoryRepository, turning a null result into a NullPointerException.
 * Nothing is cached here, so every get() makes fresh provider calls. In SearchComponent this
 * factory feeds three consumers, two of them wrapped in DoubleCheck.
 */
package com.ss.android.ugc.aweme.tv.search.v2.di;

import com.ss.android.ugc.aweme.tv.search.v2.api.SearchApi2;
import com.ss.android.ugc.aweme.tv.search.v2.mapper.SearchMappersKt;
import com.ss.android.ugc.aweme.tv.search.v2.repository.SearchRemoteSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideSearchPresenterFactory implements Factory<SearchRemoteSource> {
    private final Provider<SearchMappersKt> searchMappersProvider;
    private final SearchModule module;
    private final Provider<SearchApi2> searchApiProvider;

    private SearchRemoteSource provideInstance() {
        return providePresenter(this.module, this.searchApiProvider, this.searchMappersProvider);
    }

    @Override // javax.inject.Provider, dagger.internal.Factory
    public final SearchRemoteSource get() {
        return provideInstance();
    }

    private ProvideSearchPresenterFactory(SearchModule module, Provider<SearchApi2> searchApiProvider, Provider<SearchMappersKt> searchMappersProvider) {
        this.module = module;
        this.searchApiProvider = searchApiProvider;
        this.searchMappersProvider = searchMappersProvider;
    }

    public static ProvideSearchPresenterFactory create(SearchModule module, Provider<SearchApi2> searchApiProvider, Provider<SearchMappersKt> searchMappersProvider) {
        return new ProvideSearchPresenterFactory(module, searchApiProvider, searchMappersProvider);
    }

    private static SearchRemoteSource providePresenter(SearchModule module, Provider<SearchApi2> searchApiProvider, Provider<SearchMappersKt> searchMappersProvider) {
        // Java evaluates arguments left to right, so the api provider is asked before the mappers
        // provider, and both are resolved before the module method runs. An exception from either
        // provider stops the call at that point.
        return checkNotNull(module, searchApiProvider.get(), searchMappersProvider.get());
    }

    private static SearchRemoteSource checkNotNull(SearchModule instance, SearchApi2 searchApi, SearchMappersKt searchMappers) {
        return Preconditions.checkNotNull(SearchModule.provideSearchHistoryRepository(searchApi, searchMappers), "Cannot return null from a non-@Nullable @Provides method");
    }
}
