/*
 * Calls clearHistory on the remote source and bounds the call with a two-second timeout.
 */
package com.ss.android.ugc.aweme.tv.search.v2.factory

import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchError
import com.ss.android.ugc.aweme.tv.search.v2.repository.SearchRemoteSource
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class SuggestionTimeoutFetcher(
        private val service: SearchRemoteSource
) {

    companion object {
        private const val TIMEOUT = 2L
        private val TIMEOUT_UNIT = TimeUnit.SECONDS
    }

    fun fetch(): Observable<SearchError> {
        // If no item arrives within two seconds of subscribing, or of the previous item, the
        // stream errors with a TimeoutException instead of waiting.
        return service.clearHistory().timeout(TIMEOUT, TIMEOUT_UNIT)
    }
}
