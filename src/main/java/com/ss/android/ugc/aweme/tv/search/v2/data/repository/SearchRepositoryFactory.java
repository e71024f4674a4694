/*
 * Dagger Factory that builds a SearchResultRepository from three providers: get() goes through
 * create() to provide(), which pulls one SearchApi2, one SearchResultMapper and one
 * NetworkResultMapper and passes them to the repository constructor in that order. Nothing is
 * cached here, so each get() builds a new repository. SearchComponent wraps this factory in
 * DoubleCheck to keep one repository per component.
 */
package com.ss.android.ugc.aweme.tv.search.v2.data.repository;

import com.ss.android.ugc.aweme.tv.search.v2.api.SearchApi2;
import com.ss.android.ugc.aweme.tv.search.v2.mapper.NetworkResultMapper;
import com.ss.android.ugc.aweme.tv.search.v2.mapper.SearchResultMapper;
import com.ss.android.ugc.aweme.tv.search.v2.repository.SearchResultRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchRepositoryFactory implements Factory<SearchResultRepository> {
    private final Provider<SearchApi2> clientProvider;
    private final Provider<NetworkResultMapper> wordProvider;
    private final Provider<SearchResultMapper> suggestionProvider;

    private SearchResultRepository create() {
        // Arguments follow provide's parameter order, with suggestionProvider before wordProvider,
        // which differs from the order the fields are declared in. Their distinct generic types
        // keep a swapped call from compiling.
        return provide(this.clientProvider, this.suggestionProvider, this.wordProvider);
    }

    @Override // javax.inject.Provider, dagger.internal.Factory
    public final SearchResultRepository get() {
        return create();
    }

    private SearchRepositoryFactory(Provider<SearchApi2> clientProvider, Provider<SearchResultMapper> suggestionProvider, Provider<NetworkResultMapper> wordProvider) {
        this.clientProvider = clientProvider;
        this.suggestionProvider = suggestionProvider;
        this.wordProvider = wordProvider;
    }

    public static SearchRepositoryFactory create(Provider<SearchApi2> clientProvider, Provider<SearchResultMapper> suggestionProvider, Provider<NetworkResultMapper> wordProvider) {
        return new SearchRepositoryFactory(clientProvider, suggestionProvider, wordProvider);
    }

    private static SearchResultRepository provide(Provider<SearchApi2> clientProvider, Provider<SearchResultMapper> suggestionProvider, Provider<NetworkResultMapper> wordProvider) {
        return new SearchResultRepository(clientProvider.get(), suggestionProvider.get(), wordProvider.get());
    }
}
