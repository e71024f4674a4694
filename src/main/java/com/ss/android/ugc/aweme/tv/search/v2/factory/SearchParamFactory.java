package com.ss.android.ugc.aweme.tv.search.v2.factory;

import com.ss.android.ugc.aweme.tv.search.v2.repository.SearchTrendingSource;
import com.ss.android.ugc.aweme.tv.search.v2.domain.store.SearchSuggestionStore;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a SuggestionStateLoader from the same two dependencies that SearchStateFactory uses.
 */
public final class SearchParamFactory implements Factory<SuggestionStateLoader> {
  private final Provider<SearchTrendingSource> p1;
  private final Provider<SearchSuggestionStore> p2;

  private SearchParamFactory(Provider<SearchTrendingSource> p1,
      Provider<SearchSuggestionStore> p2) {
    this.p1 = p1;
    this.p2 = p2;
  }

  @Override
  public final SuggestionStateLoader get() {
    return newInstance(p1, p2);
  }

  private static SuggestionStateLoader newInstance(Provider<SearchTrendingSource> p1,
      Provider<SearchSuggestionStore> p2) {
    // Each call makes a new loader. The trending source is resolved first, then the store,
    // matching the constructor's parameter order.
    return new SuggestionStateLoader(p1.get(), p2.get());
  }

  public static SearchParamFactory create(
      Provider<SearchTrendingSource> p1,
      Provider<SearchSuggestionStore> p2) {
    return new SearchParamFactory(p1, p2);
  }
}
