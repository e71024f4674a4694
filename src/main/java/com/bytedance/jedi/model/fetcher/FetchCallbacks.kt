package com.bytedance.jedi.model.fetcher

import com.bytedance.jedi.model.cache.store
import com.bytedance.jedi.model.trace.PairSnapshotFactory
import com.bytedance.jedi.model.trace.TraceableObservable
import io.reactivex.Observable

// Every response is cached and the resulting key/value pair is reported to the fetcher's data source.
fun <K, V, REQ, RESP> Fetcher<K, V, REQ, RESP>.fetchAndCache(request: REQ, observable: Observable<RESP>): Observable<RESP> {
    return observable.doOnNext {
        // A null cached value is not recorded, and recording happens only when store is a
        // TraceableObservable. The response passes on unchanged either way.
        cacheResponse(request, it)?.let { result ->
            (store as? TraceableObservable<Pair<K, V>>)?.record(PairSnapshotFactory.create(keyOf(request) to result))
        }
    }
}
