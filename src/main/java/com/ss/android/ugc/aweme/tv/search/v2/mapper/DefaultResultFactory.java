/*
 * Stateless Dagger Factory: create() returns the one shared INSTANCE, and each get() constructs a
 * new NetworkResultMapper. SearchComponent's DoubleCheck keeps just one mapper per component.
 */
package com.ss.android.ugc.aweme.tv.search.v2.mapper;

import dagger.internal.Factory;

public final class DefaultResultFactory implements Factory<NetworkResultMapper> {
    private static final DefaultResultFactory INSTANCE = new DefaultResultFactory();

    private static NetworkResultMapper provide() {
        return new NetworkResultMapper();
    }

    @Override // javax.inject.Provider, dagger.internal.Factory
    public final NetworkResultMapper get() {
        return provide();
    }

    public static DefaultResultFactory create() {
        return INSTANCE;
    }
}
