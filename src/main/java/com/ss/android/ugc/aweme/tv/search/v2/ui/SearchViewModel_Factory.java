package com.ss.android.ugc.aweme.tv.search.v2.ui;

import com.ss.android.ugc.aweme.tv.search.v2.domain.store.SearchSuggestionStore;
import com.ss.android.ugc.aweme.tv.search.v2.ui.util.CurrentAwemeState;
import com.ss.android.ugc.aweme.tv.search.v2.ui.util.SearchSession;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a SearchViewModel from the session, the suggestion store and the current aweme state.
 */
public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<SearchSession> p1;
  private final Provider<SearchSuggestionStore> p2;
  private final Provider<CurrentAwemeState> p3;

  private SearchViewModel_Factory(Provider<SearchSession> p1,
      Provider<SearchSuggestionStore> p2, Provider<CurrentAwemeState> p3) {
    this.p1 = p1;
    this.p2 = p2;
    this.p3 = p3;
  }

  @Override
  public final SearchViewModel get() {
    return newInstance(p1, p2, p3);
  }

  private static SearchViewModel newInstance(Provider<SearchSession> p1,
      Provider<SearchSuggestionStore> p2, Provider<CurrentAwemeState> p3) {
    // The session, store and state are resolved in that order, once per get(), and a new view
    // model is built each time. Their order must match the constructor.
    return new SearchViewModel(p1.get(), p2.get(), p3.get());
  }

  public static SearchViewModel_Factory create(
      Provider<SearchSession> p1, Provider<SearchSuggestionStore> p2,
      Provider<CurrentAwemeState> p3) {
    return new SearchViewModel_Factory(p1, p2, p3);
  }
}
