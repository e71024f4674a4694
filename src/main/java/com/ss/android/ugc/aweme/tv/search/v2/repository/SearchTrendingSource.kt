/*
 * Source of trending search suggestions and of suggestions for a typed query, each delivered as an
 * Observable stream.
 */
package com.ss.android.ugc.aweme.tv.search.v2.repository

import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchSuggestionResult
import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchSuggestionState
import io.reactivex.Observable

interface SearchTrendingSource {
    fun loadTrending(): Observable<SearchSuggestionState>

    fun loadSuggestions(query: String): Observable<SearchSuggestionResult>
}
