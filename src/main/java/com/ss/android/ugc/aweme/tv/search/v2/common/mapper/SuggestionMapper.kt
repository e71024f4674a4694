package com.ss.android.ugc.aweme.tv.search.v2.common.mapper

import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchHistoryResult
import com.ss.android.ugc.aweme.tv.search.v2.model.SearchAction
import com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions.Suggestion
import com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions.SuggestionEventParams
import com.ss.android.ugc.aweme.tv.search.v2.mapper.toSuggestionItems as mapSuggestionItems
import com.ss.android.ugc.aweme.tv.search.v2.mapper.toSuggestionRows as mapSuggestionRows

/** Maps suggestion answers and the search history to the rows of the suggestion list. */
interface SuggestionMapper

/** The suggestion answer as clickable rows (see the mapper package). */
internal fun List<SearchAction>.toSuggestionItems(
    onClick: (SuggestionEventParams) -> Unit,
    onSecondaryClick: (SuggestionEventParams) -> Unit
): List<Suggestion> = mapSuggestionItems(onClick, onSecondaryClick)

/** The history as clickable rows plus a clear-history row (see the mapper package). */
internal fun SearchHistoryResult.toSuggestionRows(
    onClick: (item: String, position: Int) -> Unit
): List<Suggestion> = mapSuggestionRows(onClick)
