package com.ss.android.ugc.aweme.tv.search.v2.ui.result;

import com.ss.android.ugc.aweme.tv.search.v2.mapper.SearchResultMapper;
import com.ss.android.ugc.aweme.tv.search.v2.factory.SearchFetcher;
import com.ss.android.ugc.aweme.tv.search.v2.factory.SearchPageFetcher;
import com.ss.android.ugc.aweme.tv.search.v2.factory.SearchTabFetcher;
import com.ss.android.ugc.aweme.tv.search.v2.domain.store.SearchSuggestionStore;
import com.ss.android.ugc.aweme.tv.search.v2.ui.util.SearchSession;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a SearchResultViewModel from three fetchers, a mapper, the suggestion store and the
 * session.
 */
public final class ResultViewFactory implements Factory<SearchResultViewModel> {
  private final Provider<SearchFetcher> p1;
  private final Provider<SearchPageFetcher> p2;
  private final Provider<SearchTabFetcher> p3;
  private final Provider<SearchResultMapper> p4;
  private final Provider<SearchSuggestionStore> p5;
  private final Provider<SearchSession> p6;

  private ResultViewFactory(Provider<SearchFetcher> p1,
      Provider<SearchPageFetcher> p2, Provider<SearchTabFetcher> p3,
      Provider<SearchResultMapper> p4, Provider<SearchSuggestionStore> p5,
      Provider<SearchSession> p6) {
    this.p1 = p1;
    this.p2 = p2;
    this.p3 = p3;
    this.p4 = p4;
    this.p5 = p5;
    this.p6 = p6;
  }

  @Override
  public final SearchResultViewModel get() {
    return newInstance(p1, p2, p3, p4, p5, p6);
  }

  private static SearchResultViewModel newInstance(Provider<SearchFetcher> p1,
      Provider<SearchPageFetcher> p2, Provider<SearchTabFetcher> p3,
      Provider<SearchResultMapper> p4, Provider<SearchSuggestionStore> p5,
      Provider<SearchSession> p6) {
    // The six providers are queried left to right, p1 through p6, on every call, and each call
    // yields a new view model. Argument order must match SearchResultViewModel's constructor.
    return new SearchResultViewModel(p1.get(), p2.get(), p3.get(), p4.get(), p5.get(), p6.get());
  }

  public static ResultViewFactory create(
      Provider<SearchFetcher> p1, Provider<SearchPageFetcher> p2,
      Provider<SearchTabFetcher> p3, Provider<SearchResultMapper> p4,
      Provider<SearchSuggestionStore> p5, Provider<SearchSession> p6) {
    // The providers are stored without checks, so a null one surfaces only as a
    // NullPointerException when get() runs.
    return new ResultViewFactory(p1, p2, p3, p4, p5, p6);
  }
}
