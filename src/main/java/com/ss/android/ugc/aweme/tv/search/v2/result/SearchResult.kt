/*
 * Wraps a search UI state with whether it came from cache, its page number and optional server
 * time data. The factory methods build page-0, non-cached results for fixed states.
 */
package com.ss.android.ugc.aweme.tv.search.v2.result

import com.ss.android.ugc.aweme.base.api.BaseResponse
import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchUiState

class SearchResult<T : SearchUiState>(
    val isFromCache: Boolean,
    val page: Int,
    val data: T,
    val serverTimeExtra: BaseResponse.ServerTimeExtra? = null
) {
    companion object Factory {
        /**
         * Returns a history state with an empty list, typed as HistoryState, unlike the other
         * factories, which return the general SearchUiState.
         */
        fun emptyResult(): SearchResult<SearchUiState.HistoryState> =
            SearchResult(false, 0, SearchUiState.HistoryState(listOf()))

        fun suicidePreventResult(): SearchResult<SearchUiState> =
            SearchResult(false, 0, SearchUiState.InitialState)

        fun bannerResult(): SearchResult<SearchUiState> =
            SearchResult(false, 0, SearchUiState.BlankState)

        fun errorResult(): SearchResult<SearchUiState> =
            SearchResult(false, 0, SearchUiState.FailureState)
    }
}
