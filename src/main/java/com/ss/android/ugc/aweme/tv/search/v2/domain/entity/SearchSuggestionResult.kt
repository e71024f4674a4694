/*
 * Holds one suggestion response: the suggested actions plus the log id returned with them. A blank
 * value is available for when nothing is loaded.
 */
package com.ss.android.ugc.aweme.tv.search.v2.domain.entity

import com.ss.android.ugc.aweme.tv.search.v2.model.SearchAction

data class SearchSuggestionResult(
        val suggestionContent: List<SearchAction>,
        val suggestionLogId: String,
) {
    companion object {
        /**
         * Gives a blank result with an empty list and an empty log id, so callers get a value
         * instead of null when there are no suggestions.
         */
        fun empty(): SearchSuggestionResult {
            return SearchSuggestionResult(
                    suggestionContent = emptyList(),
                    suggestionLogId = ""
            )
        }
    }
}
