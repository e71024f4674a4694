/*
 * Dagger Factory for SearchSession: each get() calls the static
 * SearchModule.provideSearchPreferences() and turns a null result into a NullPointerException with
 * the message below.
 */
package com.ss.android.ugc.aweme.tv.search.v2.di;

import com.ss.android.ugc.aweme.tv.search.v2.ui.util.SearchSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideUtilFactory implements Factory<SearchSession> {
    private final SearchModule module;

    private SearchSession provideInstance() {
        return provideUtil(this.module);
    }

    @Override // javax.inject.Provider, dagger.internal.Factory
    public final SearchSession get() {
        return provideInstance();
    }

    private ProvideUtilFactory(SearchModule module) {
        this.module = module;
    }

    public static ProvideUtilFactory create(SearchModule module) {
        return new ProvideUtilFactory(module);
    }

    private static SearchSession provideUtil(SearchModule module) {
        return checkNotNull(module);
    }

    private static SearchSession checkNotNull(SearchModule instance) {
        // SearchComponent passes this factory, without DoubleCheck, to the search, suggestion and
        // result view model factories, so each of their get() calls reaches
        // provideSearchPreferences() again.
        return Preconditions.checkNotNull(SearchModule.provideSearchPreferences(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
