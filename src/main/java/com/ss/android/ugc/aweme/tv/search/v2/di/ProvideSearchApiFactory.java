/*
 * Dagger Factory for SearchApi2: each get() calls the static
 * SearchModule.provideSearchDataSource() and rejects a null result with a NullPointerException
 * carrying the message below.
 */
package com.ss.android.ugc.aweme.tv.search.v2.di;

import com.ss.android.ugc.aweme.tv.search.v2.api.SearchApi2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideSearchApiFactory implements Factory<SearchApi2> {
    private final SearchModule module;

    private SearchApi2 provideInstance() {
        return provideApi(this.module);
    }

    @Override // javax.inject.Provider, dagger.internal.Factory
    public final SearchApi2 get() {
        return provideInstance();
    }

    private ProvideSearchApiFactory(SearchModule module) {
        this.module = module;
    }

    public static ProvideSearchApiFactory create(SearchModule module) {
        return new ProvideSearchApiFactory(module);
    }

    private static SearchApi2 provideApi(SearchModule module) {
        return checkNotNull(module);
    }

    private static SearchApi2 checkNotNull(SearchModule instance) {
        // SearchComponent passes this factory without DoubleCheck to three consumers, so each of
        // their get() calls reaches provideSearchDataSource() again instead of sharing a cached
        // result.
        return Preconditions.checkNotNull(SearchModule.provideSearchDataSource(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
