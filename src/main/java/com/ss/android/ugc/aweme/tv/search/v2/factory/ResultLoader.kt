/*
 * Loads one page of history from the remote source, page 4 unless the caller passes another, and
 * returns the source's observable unchanged.
 */
package com.ss.android.ugc.aweme.tv.search.v2.factory

import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchHistoryResult
import com.ss.android.ugc.aweme.tv.search.v2.repository.SearchRemoteSource
import io.reactivex.Observable

class ResultLoader(
        private val service: SearchRemoteSource
) {

    fun fetchPage(page: Int = 4): Observable<SearchHistoryResult> {
        return service.loadHistory(page)
    }
}
