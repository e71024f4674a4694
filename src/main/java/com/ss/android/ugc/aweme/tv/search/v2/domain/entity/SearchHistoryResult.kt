package com.ss.android.ugc.aweme.tv.search.v2.domain.entity

/**
 * The user's recent search words, newest first, as the suggestion rows show them.
 */
data class SearchHistoryResult(
    val historyContent: List<String>
) {
    companion object SearchHistoryResultFactory {
        fun createEmpty(): SearchHistoryResult = SearchHistoryResult(emptyList())
    }
}
