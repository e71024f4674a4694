/*
 * Dagger Factory for SearchSuggestionStore: get() ends in SearchModule.provideSearchState(), and
 * Preconditions.checkNotNull turns a null result into a NullPointerException carrying the given
 * message.
 */
package com.ss.android.ugc.aweme.tv.search.v2.di;

import com.ss.android.ugc.aweme.tv.search.v2.domain.store.SearchSuggestionStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideLoggerFactory implements Factory<SearchSuggestionStore> {
    private final SearchModule module;

    private SearchSuggestionStore provideInstance() {
        return provideLogger(this.module);
    }

    @Override // javax.inject.Provider, dagger.internal.Factory
    public final SearchSuggestionStore get() {
        return provideInstance();
    }

    private ProvideLoggerFactory(SearchModule module) {
        this.module = module;
    }

    public static ProvideLoggerFactory create(SearchModule module) {
        return new ProvideLoggerFactory(module);
    }

    private static SearchSuggestionStore provideLogger(SearchModule module) {
        return checkNotNull(module);
    }

    private static SearchSuggestionStore checkNotNull(SearchModule instance) {
        // provideSearchState is called statically. SearchComponent does not wrap this factory in
        // DoubleCheck, so every get() calls it again, and whether callers share one store depends
        // on that method.
        return Preconditions.checkNotNull(SearchModule.provideSearchState(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
