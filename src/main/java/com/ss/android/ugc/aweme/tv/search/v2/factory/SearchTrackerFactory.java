/*
 * Makes a new ResultLoader on each get() by resolving the held SearchRemoteSource provider and
 * passing its value to the loader's constructor.
 */
package com.ss.android.ugc.aweme.tv.search.v2.factory;

import com.ss.android.ugc.aweme.tv.search.v2.repository.SearchRemoteSource;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchTrackerFactory implements Factory<ResultLoader> {
  /**
   * Stays unresolved until get(); create() only records it.
   */
  private final Provider<SearchRemoteSource> p;

  private SearchTrackerFactory(Provider<SearchRemoteSource> p) {
    this.p = p;
  }

  @Override
  public final ResultLoader get() {
    return newInstance(p);
  }

  private static ResultLoader newInstance(Provider<SearchRemoteSource> p) {
    return new ResultLoader(p.get());
  }

  public static SearchTrackerFactory create(
      Provider<SearchRemoteSource> p) {
    return new SearchTrackerFactory(p);
  }
}
