/*
 * Subclasses supply the raw request in fetchRemote2. fetchRemote wraps it with fetchAndCache, so
 * each response is cached and recorded.
 */
package com.bytedance.jedi.model.fetcher

import com.bytedance.jedi.model.cache.DataCache
import io.reactivex.Observable

abstract class BaseFetcher<K, V, REQ, RESP> : Fetcher<K, V, REQ, RESP> {

    protected abstract fun fetchRemote2(request: REQ): Observable<RESP>

    final override fun fetchRemote(request: REQ): Observable<RESP> {
        return fetchAndCache(request, fetchRemote2(request))
    }

    /**
     * Built and registered on first read only, then reused.
     */
    internal val dataSource: DataCache<K, V> by lazy { asDataCache() }

}
