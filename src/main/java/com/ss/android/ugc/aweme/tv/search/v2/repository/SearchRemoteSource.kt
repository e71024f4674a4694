/*
 * Remote search history operations: load a given number of entries, record a word with its source,
 * or clear all entries. Write and clear emit their outcome as a SearchError.
 */
package com.ss.android.ugc.aweme.tv.search.v2.repository

import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchError
import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchHistoryResult
import io.reactivex.Observable

interface SearchRemoteSource {
    fun loadHistory(count: Int): Observable<SearchHistoryResult>

    fun writeHistory(word: String, source: String): Observable<SearchError>

    fun clearHistory(): Observable<SearchError>
}
