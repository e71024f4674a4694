/*
 * Fetches a later page of results for a query at ten items per page. It passes the page number
 * straight to the repository and touches no shared state.
 */
package com.ss.android.ugc.aweme.tv.search.v2.factory

import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchUiState
import com.ss.android.ugc.aweme.tv.search.v2.repository.SearchResultRepository
import com.ss.android.ugc.aweme.tv.search.v2.result.SearchResult
import io.reactivex.Observable

class SearchPageFetcher(
        private val api: SearchResultRepository
) {

    fun loadPage(query: String, page: Int): Observable<SearchResult<SearchUiState.HistoryState>> {
        return api.loadMorePage(query, 10, page)
    }
}
