/*
 * Runs a first-page search of 30 items for a query, after mapping the UI entry source to a
 * tracking event string. Each emitted result writes into the shared store as a side effect before
 * it reaches subscribers.
 */
package com.ss.android.ugc.aweme.tv.search.v2.factory

import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchUiState
import com.ss.android.ugc.aweme.tv.search.v2.domain.store.SearchSuggestionStore
import com.ss.android.ugc.aweme.tv.search.v2.repository.SearchResultRepository
import com.ss.android.ugc.aweme.tv.search.v2.result.SearchResult
import com.ss.android.ugc.aweme.tv.search.v2.ui.SearchEntry
import com.ss.android.ugc.aweme.tv.search.v2.ui.SearchSourceMapper
import io.reactivex.Observable

class SearchFetcher(
        private val api: SearchResultRepository,
        private val store: SearchSuggestionStore
) {

    companion object {
        /**
         * Passes the response's logid, or null when serverTimeExtra is absent, together with the
         * query to setSuggestionWithSource.
         */
        private fun saveLogId(fetcher: SearchFetcher, query: String, result: SearchResult<SearchUiState>) {
            fetcher.store.setSuggestionWithSource(result.serverTimeExtra?.logid, query)
        }
    }

    fun search(query: String, source: SearchEntry.SearchSource): Observable<SearchResult<SearchUiState>> {
        val trackingEvent = SearchSourceMapper.toTrackingEvent(source)
        return api.searchFirstPage(query, 30, trackingEvent)
                .doOnNext { saveLogId(this, query, it) }
    }
}
