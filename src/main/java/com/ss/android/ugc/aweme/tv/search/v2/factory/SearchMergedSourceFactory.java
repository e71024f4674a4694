/*
 * Produces a SearchFetcher wired to both a SearchResultRepository and a SearchSuggestionStore.
 * create() captures the two providers, and each get() resolves them, repository first, and passes
 * the pair to a new SearchFetcher. Nothing is cached here, so whether two fetchers share a
 * repository or store depends only on how those providers are bound.
 */
package com.ss.android.ugc.aweme.tv.search.v2.factory;

import com.ss.android.ugc.aweme.tv.search.v2.repository.SearchResultRepository;
import com.ss.android.ugc.aweme.tv.search.v2.domain.store.SearchSuggestionStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchMergedSourceFactory implements Factory<SearchFetcher> {
  private final Provider<SearchResultRepository> resultRepositoryProvider;
  private final Provider<SearchSuggestionStore> suggestionStoreProvider;

  private SearchMergedSourceFactory(Provider<SearchResultRepository> resultRepositoryProvider,
      Provider<SearchSuggestionStore> suggestionStoreProvider) {
    this.resultRepositoryProvider = resultRepositoryProvider;
    this.suggestionStoreProvider = suggestionStoreProvider;
  }

  @Override
  public final SearchFetcher get() {
    return newInstance(resultRepositoryProvider, suggestionStoreProvider);
  }

  private static SearchFetcher newInstance(Provider<SearchResultRepository> resultRepositoryProvider,
      Provider<SearchSuggestionStore> suggestionStoreProvider) {
    // Argument order has to match SearchFetcher's constructor: repository, then suggestion store.
    return new SearchFetcher(resultRepositoryProvider.get(), suggestionStoreProvider.get());
  }

  public static SearchMergedSourceFactory create(
      Provider<SearchResultRepository> resultRepositoryProvider,
      Provider<SearchSuggestionStore> suggestionStoreProvider) {
    return new SearchMergedSourceFactory(resultRepositoryProvider, suggestionStoreProvider);
  }
}
