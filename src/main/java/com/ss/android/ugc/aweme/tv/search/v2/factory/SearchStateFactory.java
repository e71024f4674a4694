/*
 * Creates SuggestionLoader instances from a SearchTrendingSource and a SearchSuggestionStore.
 * create() is the sole way to build the factory and just stores the two providers; get() then
 * resolves the trending source before the store and passes both to a new loader. The factory holds
 * no other state, and calling get() twice yields two distinct loaders.
 */
package com.ss.android.ugc.aweme.tv.search.v2.factory;

import com.ss.android.ugc.aweme.tv.search.v2.repository.SearchTrendingSource;
import com.ss.android.ugc.aweme.tv.search.v2.domain.store.SearchSuggestionStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchStateFactory implements Factory<SuggestionLoader> {
  private final Provider<SearchTrendingSource> trendingSourceProvider;
  private final Provider<SearchSuggestionStore> suggestionStoreProvider;

  private SearchStateFactory(Provider<SearchTrendingSource> trendingSourceProvider,
      Provider<SearchSuggestionStore> suggestionStoreProvider) {
    this.trendingSourceProvider = trendingSourceProvider;
    this.suggestionStoreProvider = suggestionStoreProvider;
  }

  @Override
  public final SuggestionLoader get() {
    return newInstance(trendingSourceProvider, suggestionStoreProvider);
  }

  private static SuggestionLoader newInstance(Provider<SearchTrendingSource> trendingSourceProvider,
      Provider<SearchSuggestionStore> suggestionStoreProvider) {
    // Resolution happens per call, so an exception from either provider propagates out of get().
    return new SuggestionLoader(trendingSourceProvider.get(), suggestionStoreProvider.get());
  }

  public static SearchStateFactory create(
      Provider<SearchTrendingSource> trendingSourceProvider,
      Provider<SearchSuggestionStore> suggestionStoreProvider) {
    return new SearchStateFactory(trendingSourceProvider, suggestionStoreProvider);
  }
}
