/*
 * Builds a fresh SearchTabFetcher on each get() from whatever SearchRemoteSource the held provider
 * yields at that time; instances come only from create(), as the constructor is private.
 */
package com.ss.android.ugc.aweme.tv.search.v2.factory;

import com.ss.android.ugc.aweme.tv.search.v2.repository.SearchRemoteSource;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchControllerFactory implements Factory<SearchTabFetcher> {
  /**
   * Resolved lazily, inside newInstance, not when the factory is built.
   */
  private final Provider<SearchRemoteSource> p;

  private SearchControllerFactory(Provider<SearchRemoteSource> p) {
    this.p = p;
  }

  @Override
  public final SearchTabFetcher get() {
    return newInstance(p);
  }

  private static SearchTabFetcher newInstance(Provider<SearchRemoteSource> p) {
    return new SearchTabFetcher(p.get());
  }

  public static SearchControllerFactory create(
      Provider<SearchRemoteSource> p) {
    return new SearchControllerFactory(p);
  }
}
