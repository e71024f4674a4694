package com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions;

import com.ss.android.ugc.aweme.tv.search.v2.mapper.SearchMappersKt;
import com.ss.android.ugc.aweme.tv.search.v2.domain.store.SearchSuggestionStore;
import com.ss.android.ugc.aweme.tv.search.v2.factory.ResultLoader;
import com.ss.android.ugc.aweme.tv.search.v2.factory.SuggestionClearer;
import com.ss.android.ugc.aweme.tv.search.v2.factory.SuggestionLoader;
import com.ss.android.ugc.aweme.tv.search.v2.factory.SuggestionTimeoutFetcher;
import com.ss.android.ugc.aweme.tv.search.v2.ui.util.SearchSession;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for SuggestionViewModel. Every get() builds a new view model and caches nothing,
 * so each caller receives its own instance.
 */
public final class SuggestionViewModel_Factory implements Factory<SuggestionViewModel> {
    private final Provider<SuggestionLoader> searchRepository;
    private final Provider<SuggestionClearer> suggestionSource;
    private final Provider<ResultLoader> keywordHistory;
    private final Provider<SuggestionTimeoutFetcher> searchResultStore;
    private final Provider<SearchMappersKt> searchService;
    private final Provider<SearchSuggestionStore> resourceLoader;
    private final Provider<SearchSession> layoutHelper;

    @Override
    public final SuggestionViewModel get() {
        return provideInstance();
    }

    /**
     * Private constructor, so instances come only from create(). It stores the providers as given
     * and resolves none of them.
     */
    private SuggestionViewModel_Factory(Provider<SuggestionLoader> searchRepository, Provider<SuggestionClearer> suggestionSource, Provider<ResultLoader> keywordHistory, Provider<SuggestionTimeoutFetcher> searchResultStore, Provider<SearchMappersKt> searchService, Provider<SearchSuggestionStore> resourceLoader, Provider<SearchSession> layoutHelper) {
        this.searchRepository = searchRepository;
        this.suggestionSource = suggestionSource;
        this.keywordHistory = keywordHistory;
        this.searchResultStore = searchResultStore;
        this.searchService = searchService;
        this.resourceLoader = resourceLoader;
        this.layoutHelper = layoutHelper;
    }

    private SuggestionViewModel provideInstance() {
        return newInstance(this.searchRepository, this.suggestionSource, this.keywordHistory, this.searchResultStore, this.searchService, this.resourceLoader, this.layoutHelper);
    }

    private static SuggestionViewModel newInstance(Provider<SuggestionLoader> searchRepository, Provider<SuggestionClearer> suggestionSource, Provider<ResultLoader> keywordHistory, Provider<SuggestionTimeoutFetcher> searchResultStore, Provider<SearchMappersKt> searchService, Provider<SearchSuggestionStore> resourceLoader, Provider<SearchSession> layoutHelper) {
        // Each provider is resolved on every call. The argument order must match
        // SuggestionViewModel's constructor parameter by parameter. Several parameters share no
        // types, so a swap among same-typed providers would still compile.
        SuggestionViewModel suggestionViewModel = new SuggestionViewModel(searchRepository.get(), suggestionSource.get(), keywordHistory.get(), searchResultStore.get(), searchService.get(), resourceLoader.get(), layoutHelper.get());
        return suggestionViewModel;
    }

    /**
     * Only wraps the seven providers. Nothing is resolved until get() runs, so a failing provider
     * surfaces then, not here.
     */
    public static SuggestionViewModel_Factory create(Provider<SuggestionLoader> searchRepository, Provider<SuggestionClearer> suggestionSource, Provider<ResultLoader> keywordHistory, Provider<SuggestionTimeoutFetcher> searchResultStore, Provider<SearchMappersKt> searchService, Provider<SearchSuggestionStore> resourceLoader, Provider<SearchSession> layoutHelper) {
        SuggestionViewModel_Factory suggestionViewModel_Factory = new SuggestionViewModel_Factory(searchRepository, suggestionSource, keywordHistory, searchResultStore, searchService, resourceLoader, layoutHelper);
        return suggestionViewModel_Factory;
    }
}
