/*
 * Loads trending words and typed-text suggestions from SearchApi2 as Rx Observables and maps each
 * reply to a domain value. onErrorReturn sits after map, so a failed request and a failed mapping
 * both reach subscribers as a normal fallback item, not as onError.
 */
package com.ss.android.ugc.aweme.tv.search.v2.repository

import com.ss.android.ugc.aweme.tv.search.v2.api.SearchApi2
import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchSuggestionResult
import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchSuggestionState
import com.ss.android.ugc.aweme.tv.search.v2.mapper.EmptyStateMapper
import com.ss.android.ugc.aweme.tv.search.v2.mapper.SearchMappersKt
import com.ss.android.ugc.aweme.tv.search.v2.mapper.toSearchResult
import com.ss.android.ugc.aweme.tv.search.v2.mapper.toSearchSuggestionState
import io.reactivex.Observable

/**
 * Trending words (/aweme/v1/suggest/guide/) and suggestions for typed text (/aweme/v1/search/sug/).
 * A failed trending load answers the empty state; a failed suggestion load answers no suggestions.
 */
internal class SearchTrendingSourceImpl(
    private val api: SearchApi2,
    @Suppress("unused") private val mappers: SearchMappersKt,
    private val emptyStateMapper: EmptyStateMapper,
) : SearchTrendingSource {
    /**
     * fromError receives the throwable itself, so the fallback state is built from the actual
     * failure.
     */
    override fun loadTrending(): Observable<SearchSuggestionState> =
        api.getSuggestGuide()
            .map { it.toSearchSuggestionState() }
            .onErrorReturn { emptyStateMapper.fromError(it) }

    /**
     * Any error in getSuggestions or toSearchResult emits SearchSuggestionResult.empty() once, and
     * then the stream completes.
     */
    override fun loadSuggestions(query: String): Observable<SearchSuggestionResult> =
        api.getSuggestions(query)
            .map { it.toSearchResult() }
            .onErrorReturn { SearchSuggestionResult.empty() }
}
