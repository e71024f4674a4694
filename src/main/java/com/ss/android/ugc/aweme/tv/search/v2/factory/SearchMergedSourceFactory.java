package com.ss.android.ugc.aweme.tv.search.v2.factory;

import com.ss.android.ugc.aweme.tv.search.v2.repository.SearchResultRepository;
import com.ss.android.ugc.aweme.tv.search.v2.domain.store.SearchSuggestionStore;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a SearchFetcher that needs both a result repository and a suggestion store.
 */
public final class SearchMergedSourceFactory implements Factory<SearchFetcher> {
  private final Provider<SearchResultRepository> p1;
  private final Provider<SearchSuggestionStore> p2;

  private SearchMergedSourceFactory(Provider<SearchResultRepository> p1,
      Provider<SearchSuggestionStore> p2) {
    this.p1 = p1;
    this.p2 = p2;
  }

  @Override
  public final SearchFetcher get() {
    return newInstance(p1, p2);
  }

  private static SearchFetcher newInstance(Provider<SearchResultRepository> p1,
      Provider<SearchSuggestionStore> p2) {
    // Java evaluates arguments left to right, so the repository is resolved before the store.
    // Argument order must match SearchFetcher's constructor.
    return new SearchFetcher(p1.get(), p2.get());
  }

  public static SearchMergedSourceFactory create(
      Provider<SearchResultRepository> p1,
      Provider<SearchSuggestionStore> p2) {
    return new SearchMergedSourceFactory(p1, p2);
  }
}
