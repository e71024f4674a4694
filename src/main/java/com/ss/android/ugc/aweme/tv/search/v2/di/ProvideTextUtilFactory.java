/*
 * Dagger Factory for CurrentAwemeState: each get() calls the static
 * SearchModule.provideSearchHelper() and rejects a null result with a NullPointerException
 * carrying the message below.
 */
package com.ss.android.ugc.aweme.tv.search.v2.di;

import com.ss.android.ugc.aweme.tv.search.v2.ui.util.CurrentAwemeState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideTextUtilFactory implements Factory<CurrentAwemeState> {
    private final SearchModule module;

    private CurrentAwemeState provideInstance() {
        return provideTextUtil(this.module);
    }

    @Override // javax.inject.Provider, dagger.internal.Factory
    public final CurrentAwemeState get() {
        return provideInstance();
    }

    private ProvideTextUtilFactory(SearchModule module) {
        this.module = module;
    }

    public static ProvideTextUtilFactory create(SearchModule module) {
        return new ProvideTextUtilFactory(module);
    }

    private static CurrentAwemeState provideTextUtil(SearchModule module) {
        return checkNotNull(module);
    }

    private static CurrentAwemeState checkNotNull(SearchModule instance) {
        // SearchComponent does not wrap this factory in DoubleCheck, so every get() from its
        // consumer reaches provideSearchHelper() again, and any sharing comes from that method.
        return Preconditions.checkNotNull(SearchModule.provideSearchHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
