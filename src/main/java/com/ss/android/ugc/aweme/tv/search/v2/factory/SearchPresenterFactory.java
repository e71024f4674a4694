/*
 * Hands out a new SuggestionTimeoutFetcher per get(), built from the SearchRemoteSource that the
 * stored provider returns on that call.
 */
package com.ss.android.ugc.aweme.tv.search.v2.factory;

import com.ss.android.ugc.aweme.tv.search.v2.repository.SearchRemoteSource;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchPresenterFactory implements Factory<SuggestionTimeoutFetcher> {
  private final Provider<SearchRemoteSource> p;

  private SearchPresenterFactory(Provider<SearchRemoteSource> p) {
    this.p = p;
  }

  @Override
  public final SuggestionTimeoutFetcher get() {
    return newInstance(p);
  }

  private static SuggestionTimeoutFetcher newInstance(Provider<SearchRemoteSource> p) {
    // The provider is consulted here on every call, so create() itself never touches
    // SearchRemoteSource.
    return new SuggestionTimeoutFetcher(p.get());
  }

  public static SearchPresenterFactory create(
      Provider<SearchRemoteSource> p) {
    return new SearchPresenterFactory(p);
  }
}
