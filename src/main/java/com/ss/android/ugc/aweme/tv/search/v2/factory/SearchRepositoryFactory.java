/*
 * Builds a SuggestionClearer around a SearchSuggestionStore each time get() is called; the store
 * provider passed to create() is the only dependency.
 */
package com.ss.android.ugc.aweme.tv.search.v2.factory;

import com.ss.android.ugc.aweme.tv.search.v2.domain.store.SearchSuggestionStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchRepositoryFactory implements Factory<SuggestionClearer> {
  private final Provider<SearchSuggestionStore> p;

  private SearchRepositoryFactory(Provider<SearchSuggestionStore> p) {
    this.p = p;
  }

  @Override
  public final SuggestionClearer get() {
    return newInstance(p);
  }

  private static SuggestionClearer newInstance(Provider<SearchSuggestionStore> p) {
    // Each call creates a new clearer; whether clearers share one store depends on the store
    // provider's binding.
    return new SuggestionClearer(p.get());
  }

  public static SearchRepositoryFactory create(
      Provider<SearchSuggestionStore> p) {
    return new SearchRepositoryFactory(p);
  }
}
