/*
 * Whole-list feed access: fetch a list, optionally refreshed, or read the cached one; both may
 * return null.
 */
package com.ss.android.ugc.aweme.tv.feed.api

import com.ss.android.ugc.aweme.feed.model.Aweme
import io.reactivex.Observable

interface AwemeListApi : FeedPositionApi {
    fun fetchList(refresh: Boolean): Observable<List<Aweme>>?
    fun getCachedList(): Observable<List<Aweme>>?
}
