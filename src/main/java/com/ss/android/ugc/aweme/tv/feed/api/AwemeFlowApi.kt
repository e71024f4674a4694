/*
 * Step-by-step feed contract: next and previous emit neighbouring items, fetchAweme loads one, and
 * loadMore extends the feed.
 */
package com.ss.android.ugc.aweme.tv.feed.api

import com.ss.android.ugc.aweme.feed.model.Aweme
import io.reactivex.Observable

interface AwemeFlowApi : FeedPositionApi {
    fun next(): Observable<Aweme>

    fun previous(): Observable<Aweme>

    fun fetchAweme(refresh: Boolean = false): Observable<Aweme?>

    fun loadMore()
}
