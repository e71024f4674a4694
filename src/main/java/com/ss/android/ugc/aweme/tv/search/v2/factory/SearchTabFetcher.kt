/*
 * Converts the search entry source to a tracking event string. It then passes that string with the
 * query to the remote source's writeHistory and returns that SearchError observable directly.
 */
package com.ss.android.ugc.aweme.tv.search.v2.factory

import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchError
import com.ss.android.ugc.aweme.tv.search.v2.repository.SearchRemoteSource
import com.ss.android.ugc.aweme.tv.search.v2.ui.SearchEntry
import com.ss.android.ugc.aweme.tv.search.v2.ui.SearchSourceMapper
import io.reactivex.Observable

class SearchTabFetcher(
        private val service: SearchRemoteSource
) {

    fun search(query: String, source: SearchEntry.SearchSource): Observable<SearchError> {
        val trackingEvent: String = SearchSourceMapper.toTrackingEvent(source)
        return service.writeHistory(query, trackingEvent)
    }
}
