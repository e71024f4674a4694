/*
 * Stateless Dagger Factory: create() returns the one shared INSTANCE, and each get() constructs a
 * new EmptyStateMapper. SearchComponent wraps it in DoubleCheck so one mapper is kept per
 * component.
 */
package com.ss.android.ugc.aweme.tv.search.v2.mapper;

import dagger.internal.Factory;

public final class WordRecordFactory implements Factory<EmptyStateMapper> {
    private static final WordRecordFactory INSTANCE = new WordRecordFactory();

    private static EmptyStateMapper provide() {
        return new EmptyStateMapper();
    }

    @Override // javax.inject.Provider, dagger.internal.Factory
    public final EmptyStateMapper get() {
        return provide();
    }

    public static WordRecordFactory create() {
        return INSTANCE;
    }
}
