/*
 * Keeps successful responses in memory in a two-level LRU. An outer cache keyed by the config key,
 * or by request.o() when that is empty, holds one inner LRU of CacheRecord per group, keyed by
 * CacheHelper's cache key. Reads return a record unless RecordAge finds it older than the config's
 * maxAgeMillis, in which case it is evicted. Lookups and inserts lock on the outer cache.
 */
package com.ss.android.ugc.aweme.net.cache

import androidx.collection.LruCache
import com.bytedance.retrofit2.b.c_2
import com.bytedance.retrofit2.z

class ResponseCache(
    initialCapacity: Int
) {
    private val cache: LruCache<String, LruCache<String, CacheRecord>>

    private var capacity: Int = initialCapacity

    init {
        // A non-positive capacity falls back to 16 groups, so 0 or -5 both give 16.
        capacity = if (capacity > 0) capacity else 16
        cache = LruCache(capacity)
    }

    fun cacheResponse(request: c_2, response: z<*>) {
        if (!CacheHelper.isMemoryCacheable(request)) {
            return
        }

        if (!response.e()) {
            return
        }

        val config = requireNotNull(CacheHelper.getConfig(request))
        val key = CacheHelper.getCacheKey(request)
        // A null or empty config key falls back to request.o(). If there is neither, nothing is
        // stored.
        val name = config.key.takeIf { !it.isNullOrEmpty() } ?: request.o()
        if (name == null) {
            return
        }

        synchronized(cache) {
            var records = cache.get(name)
            if (records == null) {
                // The inner capacity comes from config.flags. LruCache throws if that size is not
                // positive.
                records = LruCache(config.flags)
                cache.put(name, records)
            }
            records.put(key, CacheRecord(response))
        }
    }

    fun getCachedResponse(request: c_2): z<*>? {
        val config = CacheHelper.getConfig(request) ?: return null
        val key = CacheHelper.getCacheKey(request)
        val name = config.key.takeIf { !it.isNullOrEmpty() } ?: request.o()
        if (name == null) {
            return null
        }

        var snapshot: CacheRecord? = null

        synchronized(cache) {
            val records = cache.get(name)
            snapshot = records?.get(key)
        }

        return when {
            snapshot != null -> {
                // An expired entry is removed before null is returned, so later lookups miss
                // without checking its age again.
                return if (RecordAge.ageOf(snapshot!!) > config.maxAgeMillis) {
                    removeCachedResponse(name, key)
                    null
                } else {
                    snapshot?.response
                }
            }

            else -> null
        }
    }

    private fun removeCachedResponse(name: String, key: String) {
        val records = cache.get(name)
        records?.remove(key)
    }

    companion object {

    }
}
