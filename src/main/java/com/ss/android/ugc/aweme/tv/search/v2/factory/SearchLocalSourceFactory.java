/*
 * Supplies SearchPageFetcher instances for injection: every get() calls the SearchResultRepository
 * provider once and wraps its result in a new fetcher.
 */
package com.ss.android.ugc.aweme.tv.search.v2.factory;

import com.ss.android.ugc.aweme.tv.search.v2.repository.SearchResultRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchLocalSourceFactory implements Factory<SearchPageFetcher> {
  private final Provider<SearchResultRepository> p;

  private SearchLocalSourceFactory(Provider<SearchResultRepository> p) {
    this.p = p;
  }

  @Override
  public final SearchPageFetcher get() {
    return newInstance(p);
  }

  private static SearchPageFetcher newInstance(Provider<SearchResultRepository> p) {
    return new SearchPageFetcher(p.get());
  }

  /**
   * The only public entry point; storing the provider rather than its value defers the repository
   * lookup until the first get().
   */
  public static SearchLocalSourceFactory create(
      Provider<SearchResultRepository> p) {
    return new SearchLocalSourceFactory(p);
  }
}
