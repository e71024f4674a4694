/*
 * Creates a SuggestionStateLoader from a SearchTrendingSource and a SearchSuggestionStore. The
 * factory keeps only the two providers given to create(); each get() asks the trending-source
 * provider first, then the store provider, and builds a new loader from both. Any scoping or
 * sharing of those dependencies is decided by the bindings behind the providers.
 */
package com.ss.android.ugc.aweme.tv.search.v2.factory;

import com.ss.android.ugc.aweme.tv.search.v2.repository.SearchTrendingSource;
import com.ss.android.ugc.aweme.tv.search.v2.domain.store.SearchSuggestionStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchParamFactory implements Factory<SuggestionStateLoader> {
  private final Provider<SearchTrendingSource> trendingSourceProvider;
  private final Provider<SearchSuggestionStore> suggestionStoreProvider;

  private SearchParamFactory(Provider<SearchTrendingSource> trendingSourceProvider,
      Provider<SearchSuggestionStore> suggestionStoreProvider) {
    this.trendingSourceProvider = trendingSourceProvider;
    this.suggestionStoreProvider = suggestionStoreProvider;
  }

  @Override
  public final SuggestionStateLoader get() {
    return newInstance(trendingSourceProvider, suggestionStoreProvider);
  }

  private static SuggestionStateLoader newInstance(Provider<SearchTrendingSource> trendingSourceProvider,
      Provider<SearchSuggestionStore> suggestionStoreProvider) {
    // Both dependencies are fetched anew on every call, so an exception from either provider
    // surfaces here, at get(), not at create().
    return new SuggestionStateLoader(trendingSourceProvider.get(), suggestionStoreProvider.get());
  }

  public static SearchParamFactory create(
      Provider<SearchTrendingSource> trendingSourceProvider,
      Provider<SearchSuggestionStore> suggestionStoreProvider) {
    return new SearchParamFactory(trendingSourceProvider, suggestionStoreProvider);
  }
}
