package com.ss.android.ugc.aweme.tv.search.v2.domain.entity

import com.ss.android.ugc.aweme.discover.model.SearchHeader
import com.ss.android.ugc.aweme.tv.search.v2.api.model.general.ToolList
import com.ss.android.ugc.aweme.tv.search.v2.api.model.general.TopBanner
import com.ss.android.ugc.aweme.tv.search.v2.domain.model.Suggestion

/**
 * What the search result screen shows for one answer: nothing yet (Initial), a loading or blank
 * page, a failure, a list of videos (History: a page of single videos, as a load-more brings),
 * mixed results of videos and users with the answer's header, a safety banner with its tools
 * (Trending), or a suggested other search (Suggestions).
 */
sealed class SearchUiState {
    object InitialState : SearchUiState()

    object LoadingState : SearchUiState()

    object BlankState : SearchUiState()

    object FailureState : SearchUiState()

    class HistoryState(val aweme: List<SearchItem.SingleAwemeItem>) : SearchUiState() {
        val history: List<SearchItem.SingleAwemeItem> get() = aweme
    }

    class ResultsState(val results: List<SearchItem>, val header: SearchHeader? = null) : SearchUiState() {
        val items: List<SearchItem> get() = results
        val user: SearchHeader? get() = header
    }

    class TrendingState(val classifier: SearchResultPair<TopBanner?, ToolList?>) : SearchUiState() {
        val content: SearchResultPair<TopBanner?, ToolList?> get() = classifier
    }

    class SuggestionsState(val suggestions: Suggestion) : SearchUiState() {
        val suggestion: Suggestion get() = suggestions
    }
}
