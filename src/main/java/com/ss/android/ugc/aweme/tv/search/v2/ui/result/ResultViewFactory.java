/*
 * Builds SearchResultViewModel instances from six dependencies: three fetchers from the factory
 * package, a SearchResultMapper, a SearchSuggestionStore and a SearchSession. create() captures a
 * provider for each, the private constructor only stores them, and get() delegates to newInstance,
 * which resolves them all and constructs the view model. Keeping providers rather than values
 * means nothing is looked up until a view model is actually requested, and any failure from a
 * provider appears at get().
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.result;

import com.ss.android.ugc.aweme.tv.search.v2.mapper.SearchResultMapper;
import com.ss.android.ugc.aweme.tv.search.v2.factory.SearchFetcher;
import com.ss.android.ugc.aweme.tv.search.v2.factory.SearchPageFetcher;
import com.ss.android.ugc.aweme.tv.search.v2.factory.SearchTabFetcher;
import com.ss.android.ugc.aweme.tv.search.v2.domain.store.SearchSuggestionStore;
import com.ss.android.ugc.aweme.tv.search.v2.ui.util.SearchSession;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ResultViewFactory implements Factory<SearchResultViewModel> {
  /**
   * SearchMergedSourceFactory, SearchLocalSourceFactory and SearchControllerFactory are Factory,
   * and so Provider, implementations for these three fetcher types, so they fit these slots.
   */
  private final Provider<SearchFetcher> searchFetcherProvider;
  private final Provider<SearchPageFetcher> pageFetcherProvider;
  private final Provider<SearchTabFetcher> tabFetcherProvider;
  private final Provider<SearchResultMapper> resultMapperProvider;
  /**
   * The same SearchSuggestionStore type also feeds SearchFetcher through
   * SearchMergedSourceFactory, so the view model and its fetcher see one store only if that
   * provider is scoped to return one.
   */
  private final Provider<SearchSuggestionStore> suggestionStoreProvider;
  private final Provider<SearchSession> sessionProvider;

  private ResultViewFactory(Provider<SearchFetcher> searchFetcherProvider,
      Provider<SearchPageFetcher> pageFetcherProvider, Provider<SearchTabFetcher> tabFetcherProvider,
      Provider<SearchResultMapper> resultMapperProvider, Provider<SearchSuggestionStore> suggestionStoreProvider,
      Provider<SearchSession> sessionProvider) {
    this.searchFetcherProvider = searchFetcherProvider;
    this.pageFetcherProvider = pageFetcherProvider;
    this.tabFetcherProvider = tabFetcherProvider;
    this.resultMapperProvider = resultMapperProvider;
    this.suggestionStoreProvider = suggestionStoreProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public final SearchResultViewModel get() {
    return newInstance(searchFetcherProvider, pageFetcherProvider, tabFetcherProvider, resultMapperProvider, suggestionStoreProvider, sessionProvider);
  }

  private static SearchResultViewModel newInstance(Provider<SearchFetcher> searchFetcherProvider,
      Provider<SearchPageFetcher> pageFetcherProvider, Provider<SearchTabFetcher> tabFetcherProvider,
      Provider<SearchResultMapper> resultMapperProvider, Provider<SearchSuggestionStore> suggestionStoreProvider,
      Provider<SearchSession> sessionProvider) {
    // The six providers are queried left to right on every call, and each call
    // yields a new view model. Argument order must match SearchResultViewModel's constructor.
    return new SearchResultViewModel(searchFetcherProvider.get(), pageFetcherProvider.get(), tabFetcherProvider.get(), resultMapperProvider.get(), suggestionStoreProvider.get(), sessionProvider.get());
  }

  /**
   * Parameter order here matches the constructor and newInstance, so callers must pass providers
   * in the same sequence.
   */
  public static ResultViewFactory create(
      Provider<SearchFetcher> searchFetcherProvider, Provider<SearchPageFetcher> pageFetcherProvider,
      Provider<SearchTabFetcher> tabFetcherProvider, Provider<SearchResultMapper> resultMapperProvider,
      Provider<SearchSuggestionStore> suggestionStoreProvider, Provider<SearchSession> sessionProvider) {
    return new ResultViewFactory(searchFetcherProvider, pageFetcherProvider, tabFetcherProvider, resultMapperProvider, suggestionStoreProvider, sessionProvider);
  }
}
