/*
 * Static providers the search component builds from. The suggestion store, current-video state and
 * search session come back as process-wide instances, so every screen sees the same ones. Each
 * call to the mapper and source providers builds a new object instead.
 */
package com.ss.android.ugc.aweme.tv.search.v2.di

import com.ss.android.ugc.aweme.tv.search.v2.api.SearchApi2
import com.ss.android.ugc.aweme.tv.search.v2.data.mapper.SearchHistoryMapper
import com.ss.android.ugc.aweme.tv.search.v2.domain.store.SearchSuggestionStore
import com.ss.android.ugc.aweme.tv.search.v2.mapper.EmptyStateMapper
import com.ss.android.ugc.aweme.tv.search.v2.mapper.SearchMappersKt
import com.ss.android.ugc.aweme.tv.search.v2.repository.SearchRemoteSource
import com.ss.android.ugc.aweme.tv.search.v2.repository.SearchRemoteSourceImpl
import com.ss.android.ugc.aweme.tv.search.v2.repository.SearchTrendingSource
import com.ss.android.ugc.aweme.tv.search.v2.repository.SearchTrendingSourceImpl
import com.ss.android.ugc.aweme.tv.search.v2.ui.util.CurrentAwemeState
import com.ss.android.ugc.aweme.tv.search.v2.ui.util.SearchSession

/**
 * What the search component builds from: the shared session and state holders, the search API,
 * the mapper and the remote sources (history; trending and suggestions).
 */
class SearchModule {
    companion object {
        @JvmStatic
        fun provideSearchState(): SearchSuggestionStore = SearchSuggestionStore.instance

        /**
         * Returns the shared SearchApi2.personalization instance, which the source providers below
         * receive as their api.
         */
        @JvmStatic
        fun provideSearchDataSource(): SearchApi2 = SearchApi2.personalization

        @JvmStatic
        fun provideSearchResultMapper(): SearchMappersKt = SearchMappersKt()

        /**
         * Builds the history source from the api and a new SearchHistoryMapper each time it is
         * called.
         */
        @JvmStatic
        fun provideSearchHistoryRepository(api: SearchApi2, mappers: SearchMappersKt): SearchRemoteSource =
            SearchRemoteSourceImpl(api, SearchHistoryMapper())

        /**
         * Builds the trending and suggestion source from the api, the result mappers and the
         * empty-state mapper.
         */
        @JvmStatic
        fun provideSearchResultRepository(
            api: SearchApi2,
            mappers: SearchMappersKt,
            emptyStateMapper: EmptyStateMapper,
        ): SearchTrendingSource = SearchTrendingSourceImpl(api, mappers, emptyStateMapper)

        /**
         * The same CurrentAwemeState instance is returned on every call.
         */
        @JvmStatic
        fun provideSearchHelper(): CurrentAwemeState = CurrentAwemeState.instance

        @JvmStatic
        fun provideSearchPreferences(): SearchSession = SearchSession.instance
    }
}
