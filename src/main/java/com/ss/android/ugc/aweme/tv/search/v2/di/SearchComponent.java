/*
 * Dagger component that wires the TV search feature: initialize builds the provider graph once
 * from a SearchModule, and four getters hand out the view model factories for search, trending,
 * suggestions and results. Module-backed factories and view model factories stay plain, so they
 * produce something on every get(). Repositories, loaders, mappers and the four view model factory
 * providers are wrapped in DoubleCheck, which caches the first result. Each builder() call makes a
 * new component with its own caches, so these singletons hold only within one component instance.
 */
package com.ss.android.ugc.aweme.tv.search.v2.di;

import com.ss.android.ugc.aweme.tv.search.v2.mapper.DefaultResultFactory;
import com.ss.android.ugc.aweme.tv.search.v2.mapper.EmptyStateMapper;
import com.ss.android.ugc.aweme.tv.search.v2.mapper.NetworkResultMapper;
import com.ss.android.ugc.aweme.tv.search.v2.mapper.SuggestionFactory;
import com.ss.android.ugc.aweme.tv.search.v2.mapper.WordRecordFactory;
import com.ss.android.ugc.aweme.tv.search.v2.data.repository.SearchRepositoryFactory;
import com.ss.android.ugc.aweme.tv.search.v2.repository.SearchResultRepository;
import com.ss.android.ugc.aweme.tv.search.v2.factory.SearchControllerFactory;
import com.ss.android.ugc.aweme.tv.search.v2.factory.ResultLoader;
import com.ss.android.ugc.aweme.tv.search.v2.factory.SearchPageFetcher;
import com.ss.android.ugc.aweme.tv.search.v2.factory.SearchLocalSourceFactory;
import com.ss.android.ugc.aweme.tv.search.v2.factory.SearchFetcher;
import com.ss.android.ugc.aweme.tv.search.v2.factory.SearchMergedSourceFactory;
import com.ss.android.ugc.aweme.tv.search.v2.factory.SearchParamFactory;
import com.ss.android.ugc.aweme.tv.search.v2.factory.SearchPresenterFactory;
import com.ss.android.ugc.aweme.tv.search.v2.factory.SearchStateFactory;
import com.ss.android.ugc.aweme.tv.search.v2.factory.SearchTrackerFactory;
import com.ss.android.ugc.aweme.tv.search.v2.factory.SuggestionClearer;
import com.ss.android.ugc.aweme.tv.search.v2.factory.SuggestionLoader;
import com.ss.android.ugc.aweme.tv.search.v2.factory.SuggestionStateLoader;
import com.ss.android.ugc.aweme.tv.search.v2.factory.SuggestionTimeoutFetcher;
import com.ss.android.ugc.aweme.tv.search.v2.ui.SearchViewModel_Factory;
import com.ss.android.ugc.aweme.tv.search.v2.ui.result.ResultViewFactory;
import com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions.SuggestionViewModel_Factory;
import com.ss.android.ugc.aweme.tv.search.v2.ui.trending.TrendingViewModel_Factory;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class SearchComponent implements SearchComponent2 {
    /**
     * Each field is assigned once, in initialize. The Provider-typed fields hold DoubleCheck
     * wrappers, and the rest hold factories used without DoubleCheck.
     */
    private Provider<SearchFetcher> apiProvider;
    private Provider<SearchPageFetcher> pageFetcherProvider;
    private SearchViewModel_Factory searchViewFactory;
    private Provider<SearchResultRepository> searchResultRepositoryProvider;
    private ResultViewFactory resultView;
    private Provider<ResultLoader> resultLoaderProvider;
    private ProvideSearchServiceFactory searchServiceFactory;
    private Provider<NetworkResultMapper> networkResultMapperProvider;
    private SearchControllerFactory clearerProvider;
    private ProvideUtilFactory utilFactory;
    private ProvideSuggestionRepositoryFactory suggestionRepositoryFactory;
    private Provider<SuggestionStateLoader> suggestionStateLoaderProvider;
    private Provider<EmptyStateMapper> emptyStateMapperProvider;
    private Provider<SuggestionClearer> suggestionClearerProvider;
    private Provider<SearchViewModelFactory> searchViewModelProvider;
    private Provider<SearchTrendingViewModelFactory> trendingViewModelProvider;
    private TrendingViewModel_Factory trendingViewModelFactory;
    private ProvideTextUtilFactory textUtilFactory;
    private Provider<SearchResultViewModelFactory> resultViewModelProvider;
    private Provider<SuggestionLoader> suggestionLoaderProvider;
    private ProvideSearchApiFactory searchApiFactory;
    private Provider<SuggestionTimeoutFetcher> timeoutFetcherProvider;
    private ProvideLoggerFactory loggerFactory;
    private SuggestionViewModel_Factory suggestionViewModelFactory;
    private Provider<SearchSuggestionsViewModelFactory> suggestionsViewModelProvider;
    private ProvideSearchPresenterFactory searchPresenterFactory;

    /**
     * Private, so components come only from Builder.build, which supplies the module that
     * initialize reads.
     */
    private SearchComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Order matters because each create call reads fields assigned on earlier lines. Moving a step
     * above one it depends on would pass null; for example, building SearchViewModel_Factory
     * before utilFactory is set would hand it a null utilFactory.
     */
    private void initialize(Builder builder) {
        this.utilFactory = ProvideUtilFactory.create(builder.module);
        this.loggerFactory = ProvideLoggerFactory.create(builder.module);
        this.textUtilFactory = ProvideTextUtilFactory.create(builder.module);
        this.searchViewFactory = SearchViewModel_Factory.create(this.utilFactory, this.loggerFactory, this.textUtilFactory);
        // DoubleCheck caches the first get() result, so getSearchFactory returns the same
        // SearchViewModelFactory for this component, even though SearchViewFactory itself builds a
        // new one per call.
        this.searchViewModelProvider = DoubleCheck.provider(SearchViewFactory.create(this.searchViewFactory));
        this.searchApiFactory = ProvideSearchApiFactory.create(builder.module);
        this.searchServiceFactory = ProvideSearchServiceFactory.create(builder.module);
        // Wrapped in DoubleCheck so that a single EmptyStateMapper is handed to every
        // SearchTrendingSource built by suggestionRepositoryFactory.
        this.emptyStateMapperProvider = DoubleCheck.provider(WordRecordFactory.create());
        this.suggestionRepositoryFactory = ProvideSuggestionRepositoryFactory.create(builder.module, this.searchApiFactory, this.searchServiceFactory, this.emptyStateMapperProvider);
        this.suggestionStateLoaderProvider = DoubleCheck.provider(SearchParamFactory.create(this.suggestionRepositoryFactory, this.loggerFactory));
        this.trendingViewModelFactory = TrendingViewModel_Factory.create(this.suggestionStateLoaderProvider, this.searchServiceFactory, this.loggerFactory);
        this.trendingViewModelProvider = DoubleCheck.provider(TrendingPresenterFactory.create(this.trendingViewModelFactory));
        this.suggestionLoaderProvider = DoubleCheck.provider(SearchStateFactory.create(this.suggestionRepositoryFactory, this.loggerFactory));
        // Written fully qualified because the imported SearchRepositoryFactory is the one in
        // data.repository, which is used further down for the result repository.
        this.suggestionClearerProvider = DoubleCheck.provider(com.ss.android.ugc.aweme.tv.search.v2.factory.SearchRepositoryFactory.create(this.loggerFactory));
        this.searchPresenterFactory = ProvideSearchPresenterFactory.create(builder.module, this.searchApiFactory, this.searchServiceFactory);
        this.resultLoaderProvider = DoubleCheck.provider(SearchTrackerFactory.create(this.searchPresenterFactory));
        this.timeoutFetcherProvider = DoubleCheck.provider(SearchPresenterFactory.create(this.searchPresenterFactory));
        this.suggestionViewModelFactory = SuggestionViewModel_Factory.create(this.suggestionLoaderProvider, this.suggestionClearerProvider, this.resultLoaderProvider, this.timeoutFetcherProvider, this.searchServiceFactory, this.loggerFactory, this.utilFactory);
        this.suggestionsViewModelProvider = DoubleCheck.provider(SuggestionsPresenterFactory.create(this.suggestionViewModelFactory));
        this.networkResultMapperProvider = DoubleCheck.provider(DefaultResultFactory.create());
        // SuggestionFactory.create() returns a shared factory whose get() builds a new
        // SearchResultMapper. Because this repository provider is wrapped in DoubleCheck, that
        // mapper is requested only once per component.
        this.searchResultRepositoryProvider = DoubleCheck.provider(SearchRepositoryFactory.create(this.searchApiFactory, SuggestionFactory.create(), this.networkResultMapperProvider));
        this.apiProvider = DoubleCheck.provider(SearchMergedSourceFactory.create(this.searchResultRepositoryProvider, this.loggerFactory));
        this.pageFetcherProvider = DoubleCheck.provider(SearchLocalSourceFactory.create(this.searchResultRepositoryProvider));
        // Kept without DoubleCheck, unlike its neighbours, so nothing it produces is cached at
        // component level.
        this.clearerProvider = SearchControllerFactory.create(this.searchPresenterFactory);
        // Here the mapper factory is passed without DoubleCheck, so each SearchResultMapper
        // requested through resultView is new, unlike the single one held inside the cached result
        // repository.
        this.resultView = ResultViewFactory.create(this.apiProvider, this.pageFetcherProvider, this.clearerProvider, SuggestionFactory.create(), this.loggerFactory, this.utilFactory);
        // resultView serves as the Provider of SearchResultViewModel that ResultPresenterFactory
        // stores inside the result view model factory.
        this.resultViewModelProvider = DoubleCheck.provider(ResultPresenterFactory.create(this.resultView));
    }

    /**
     * The Builder constructor is private and no code here sets its module, so builder() returns a
     * ready component built on a default SearchModule rather than a Builder.
     */
    public static SearchComponent2 builder() {
        return new Builder().build();
    }

    @Override // com.ss.android.ugc.aweme.tv.search.v2.di.SearchComponent2
    public final SearchSuggestionsViewModelFactory getSuggestionsFactory() {
        return this.suggestionsViewModelProvider.get();
    }

    @Override // com.ss.android.ugc.aweme.tv.search.v2.di.SearchComponent2
    public final SearchTrendingViewModelFactory getTrendingFactory() {
        return this.trendingViewModelProvider.get();
    }

    @Override // com.ss.android.ugc.aweme.tv.search.v2.di.SearchComponent2
    public final SearchResultViewModelFactory getResultFactory() {
        return this.resultViewModelProvider.get();
    }

    @Override // com.ss.android.ugc.aweme.tv.search.v2.di.SearchComponent2
    public final SearchViewModelFactory getSearchFactory() {
        return this.searchViewModelProvider.get();
    }

    public static final class Builder {
        private SearchModule module;

        private Builder() {
        }

        public final SearchComponent2 build() {
            // Falls back to a new SearchModule, which is the one every module-backed factory in
            // initialize receives.
            if (this.module == null) {
                this.module = new SearchModule();
            }
            return new SearchComponent(this);
        }
    }
}
