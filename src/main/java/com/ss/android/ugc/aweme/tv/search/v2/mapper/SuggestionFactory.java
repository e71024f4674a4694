/*
 * Stateless Dagger Factory: create() returns the one shared INSTANCE, and each get() constructs a
 * new SearchResultMapper. SearchComponent passes it on without DoubleCheck, so any reuse depends
 * on the consumer.
 */
package com.ss.android.ugc.aweme.tv.search.v2.mapper;

import dagger.internal.Factory;

public final class SuggestionFactory implements Factory<SearchResultMapper> {
    private static final SuggestionFactory INSTANCE = new SuggestionFactory();

    private static SearchResultMapper provide() {
        return new SearchResultMapper();
    }

    @Override // javax.inject.Provider, dagger.internal.Factory
    public final SearchResultMapper get() {
        return provide();
    }

    public static SuggestionFactory create() {
        return INSTANCE;
    }
}
