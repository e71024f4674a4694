/*
 * Assembles SearchViewModel objects for dependency injection from three inputs: a SearchSession, a
 * SearchSuggestionStore and a CurrentAwemeState. create() records one provider for each, and get()
 * resolves them in that order and hands the three values to a new SearchViewModel. The factory
 * keeps no built view model, so each get() returns a distinct instance whose shared dependencies,
 * if any, come from how the providers are scoped.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui;

import com.ss.android.ugc.aweme.tv.search.v2.domain.store.SearchSuggestionStore;
import com.ss.android.ugc.aweme.tv.search.v2.ui.util.CurrentAwemeState;
import com.ss.android.ugc.aweme.tv.search.v2.ui.util.SearchSession;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  /**
   * One provider per constructor argument, held instead of the values so that lookup waits until a
   * view model is requested.
   */
  private final Provider<SearchSession> sessionProvider;
  private final Provider<SearchSuggestionStore> suggestionStoreProvider;
  private final Provider<CurrentAwemeState> currentAwemeStateProvider;

  private SearchViewModel_Factory(Provider<SearchSession> sessionProvider,
      Provider<SearchSuggestionStore> suggestionStoreProvider, Provider<CurrentAwemeState> currentAwemeStateProvider) {
    this.sessionProvider = sessionProvider;
    this.suggestionStoreProvider = suggestionStoreProvider;
    this.currentAwemeStateProvider = currentAwemeStateProvider;
  }

  @Override
  public final SearchViewModel get() {
    return newInstance(sessionProvider, suggestionStoreProvider, currentAwemeStateProvider);
  }

  private static SearchViewModel newInstance(Provider<SearchSession> sessionProvider,
      Provider<SearchSuggestionStore> suggestionStoreProvider, Provider<CurrentAwemeState> currentAwemeStateProvider) {
    return new SearchViewModel(sessionProvider.get(), suggestionStoreProvider.get(), currentAwemeStateProvider.get());
  }

  public static SearchViewModel_Factory create(
      Provider<SearchSession> sessionProvider, Provider<SearchSuggestionStore> suggestionStoreProvider,
      Provider<CurrentAwemeState> currentAwemeStateProvider) {
    return new SearchViewModel_Factory(sessionProvider, suggestionStoreProvider, currentAwemeStateProvider);
  }
}
