/*
 * Dagger Factory for SearchMappersKt: each get() calls the static
 * SearchModule.provideSearchResultMapper() and turns a null result into a NullPointerException
 * with the message below.
 */
package com.ss.android.ugc.aweme.tv.search.v2.di;

import com.ss.android.ugc.aweme.tv.search.v2.mapper.SearchMappersKt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideSearchServiceFactory implements Factory<SearchMappersKt> {
    private final SearchModule module;

    private SearchMappersKt provideInstance() {
        return provideSearchService(this.module);
    }

    @Override // javax.inject.Provider, dagger.internal.Factory
    public final SearchMappersKt get() {
        return provideInstance();
    }

    private ProvideSearchServiceFactory(SearchModule module) {
        this.module = module;
    }

    public static ProvideSearchServiceFactory create(SearchModule module) {
        return new ProvideSearchServiceFactory(module);
    }

    private static SearchMappersKt provideSearchService(SearchModule module) {
        return checkNotNull(module);
    }

    private static SearchMappersKt checkNotNull(SearchModule instance) {
        // SearchComponent hands this factory, without DoubleCheck, to four consumers: two module
        // factories plus the trending and suggestion view model factories. Every get() therefore
        // reaches the module method anew.
        return Preconditions.checkNotNull(SearchModule.provideSearchResultMapper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
