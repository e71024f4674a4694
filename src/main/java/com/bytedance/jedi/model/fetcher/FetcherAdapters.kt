/*
 * Converts between fetchers and data caches. asDataCache wraps a fetcher in a new CachedFetcher
 * and registers it. The fetcher property casts a cache's snapshot back to Fetcher.
 */
package com.bytedance.jedi.model.fetcher

import com.bytedance.jedi.model.cache.DataCache
import com.bytedance.jedi.model.cache.register

fun <K, V, REQ, RESP> Fetcher<K, V, REQ, RESP>.asDataCache(): DataCache<K, V> {
    // Each call builds and registers a separate instance.
    return Fetcher.Companion.CachedFetcher(this).also {
        register(this, it)
    }
}

val DataCache<*, *>.fetcher: Fetcher<*, *, *, *>
    get() = asFetcher(this)

private fun asFetcher(store: DataCache<*, *>): Fetcher<*, *, *, *> {
    return store.getCache() as Fetcher<*, *, *, *>
}
