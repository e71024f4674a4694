/*
 * Models the suggestion state as either Empty or Content, where Content holds result items with
 * their log id. Callers branch on it with is-checks.
 */
package com.ss.android.ugc.aweme.tv.search.v2.domain.entity

import com.ss.android.ugc.aweme.tv.search.v2.model.SearchResultItem

sealed class SearchSuggestionState {

    object Empty : SearchSuggestionState()

    class Content(
            val items: List<SearchResultItem>,
            val logId: String
    ) : SearchSuggestionState()
}
