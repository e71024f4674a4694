/*
 * Holds the analytics identifiers of the current search. It can build them from the shared
 * suggestion store, but only while that store is active.
 */
package com.ss.android.ugc.aweme.tv.search.v2.analytics

import com.ss.android.ugc.aweme.tv.search.v2.domain.store.SearchSuggestionStore

class SearchContext(
    private val searchId: String,
    private val enterFrom: String,
    private val searchKeyword: String,
    private val sessionId: String
) {
    fun getEnterFrom() = enterFrom

    fun getSearchKeyword() = searchKeyword

    fun getSessionId() = sessionId

    companion object SearchContextFactory {
        /**
         * Returns null when the store is not active. Otherwise each null store field becomes an
         * empty string, so a built context never holds null strings.
         */
        fun fromConfig() = if (SearchSuggestionStore.instance.isActive) {
            SearchContext(
                searchId = SearchSuggestionStore.instance.sessionId.orEmpty(),
                enterFrom = SearchSuggestionStore.instance.suggestionQuery.orEmpty(),
                searchKeyword = SearchSuggestionStore.instance.source.orEmpty(),
                sessionId = SearchSuggestionStore.instance.extra.orEmpty()
            )
        } else {
            null
        }
    }
}
