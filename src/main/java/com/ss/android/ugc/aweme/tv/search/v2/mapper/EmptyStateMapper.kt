package com.ss.android.ugc.aweme.tv.search.v2.mapper

import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchSuggestionState

/**
 * The throwable is ignored; every failure yields Empty, the same as emptySuggestionState.
 */
fun suggestionStateFromError(e: Throwable): SearchSuggestionState {
    return SearchSuggestionState.Empty
}

fun emptySuggestionState(): SearchSuggestionState {
    return SearchSuggestionState.Empty
}

/** The state the trending and suggestion sources answer with when a load fails or is empty. */
class EmptyStateMapper {
    fun fromError(e: Throwable): SearchSuggestionState = suggestionStateFromError(e)

    fun empty(): SearchSuggestionState = emptySuggestionState()
}
