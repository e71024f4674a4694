/*
 * Loads the trending suggestion state and records its log id in the store's keyword field as each
 * state passes through. Empty states leave the store unchanged, since only Content carries a log
 * id.
 */
package com.ss.android.ugc.aweme.tv.search.v2.factory

import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchSuggestionState
import com.ss.android.ugc.aweme.tv.search.v2.domain.store.SearchSuggestionStore
import com.ss.android.ugc.aweme.tv.search.v2.repository.SearchTrendingSource
import io.reactivex.Observable

class SuggestionStateLoader(
        private val api: SearchTrendingSource,
        private val store: SearchSuggestionStore
) {

    companion object {
        private fun storeLogId(loader: SuggestionStateLoader, state: SearchSuggestionState) {
            // Skipping Empty means an earlier keyword survives an empty response.
            if (state is SearchSuggestionState.Content) {
                loader.store.keyword = state.logId
            }
        }
    }

    fun load(): Observable<SearchSuggestionState> {
        return api.loadTrending()
                .doOnNext { storeLogId(this, it) }
    }
}
