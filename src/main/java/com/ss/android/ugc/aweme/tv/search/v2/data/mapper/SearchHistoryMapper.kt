package com.ss.android.ugc.aweme.tv.search.v2.data.mapper

import com.ss.android.ugc.aweme.tv.search.v2.api.model.history.SearchHistoryResponse
import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchHistoryResult

/**
 * Turns the history answer into the history the suggestion rows show; an absent list is an empty
 * history.
 */
class SearchHistoryMapper {
    fun map(response: SearchHistoryResponse): SearchHistoryResult = response.toHistoryResult()
}

fun SearchHistoryResponse.toHistoryResult(): SearchHistoryResult =
    SearchHistoryResult(historyContent = searchHistory ?: emptyList())
