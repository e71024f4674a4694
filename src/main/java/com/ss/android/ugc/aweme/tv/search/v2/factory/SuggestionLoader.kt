/*
 * Loads suggestions for a query from the trending source and writes each result's suggestionLogId
 * into the store's query field as it arrives. Because the query setter stamps a timestamp when
 * none is set, the first result after a reset also sets the timestamp.
 */
package com.ss.android.ugc.aweme.tv.search.v2.factory

import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchSuggestionResult
import com.ss.android.ugc.aweme.tv.search.v2.domain.store.SearchSuggestionStore
import com.ss.android.ugc.aweme.tv.search.v2.repository.SearchTrendingSource
import io.reactivex.Observable

class SuggestionLoader(
        private val api: SearchTrendingSource,
        private val store: SearchSuggestionStore
) {

    companion object {
        private fun storeSuggestion(loader: SuggestionLoader, result: SearchSuggestionResult) {
            loader.store.query = result.suggestionLogId
        }
    }

    fun load(query: String): Observable<SearchSuggestionResult> {
        return api.loadSuggestions(query)
                .doOnNext { storeSuggestion(this, it) }
    }
}
