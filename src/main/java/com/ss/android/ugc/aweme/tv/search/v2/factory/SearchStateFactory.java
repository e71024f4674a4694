package com.ss.android.ugc.aweme.tv.search.v2.factory;

import com.ss.android.ugc.aweme.tv.search.v2.repository.SearchTrendingSource;
import com.ss.android.ugc.aweme.tv.search.v2.domain.store.SearchSuggestionStore;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a SuggestionLoader from a trending source and a suggestion store.
 */
public final class SearchStateFactory implements Factory<SuggestionLoader> {
  private final Provider<SearchTrendingSource> p1;
  private final Provider<SearchSuggestionStore> p2;

  private SearchStateFactory(Provider<SearchTrendingSource> p1,
      Provider<SearchSuggestionStore> p2) {
    this.p1 = p1;
    this.p2 = p2;
  }

  @Override
  public final SuggestionLoader get() {
    return newInstance(p1, p2);
  }

  private static SuggestionLoader newInstance(Provider<SearchTrendingSource> p1,
      Provider<SearchSuggestionStore> p2) {
    // The trending source is resolved before the store, because arguments are evaluated left to
    // right. Keep this order aligned with SuggestionLoader's constructor.
    return new SuggestionLoader(p1.get(), p2.get());
  }

  public static SearchStateFactory create(
      Provider<SearchTrendingSource> p1,
      Provider<SearchSuggestionStore> p2) {
    return new SearchStateFactory(p1, p2);
  }
}
