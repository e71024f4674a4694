package com.ss.android.ugc.aweme.net.cache

import androidx.b.g_2
import com.bytedance.retrofit2.b.c_2
import com.bytedance.retrofit2.z

class ResponseCache(
    initialCapacity: Int
) {
    private val cache: g_2<String, g_2<String, CacheRecord>>

    private var capacity: Int = initialCapacity

    init {
        // A zero or negative capacity is replaced by 16 before the outer map is built.
        capacity = if (capacity > 0) capacity else 16
        cache = g_2(capacity)
    }

    fun cacheResponse(request: c_2, response: z<*>) {
        if (!CacheHelper.isMemoryCacheable(request)) {
            return
        }

        if (!response.e()) {
            return
        }

        // isMemoryCacheable has passed, so a config is expected here; a null one throws
        // IllegalArgumentException.
        val config = requireNotNull(CacheHelper.getConfig(request))
        val key = CacheHelper.getCacheKey(request)
        // Records are grouped under the config key when it is non-empty, else under request.o();
        // with neither, nothing is cached.
        val name = config.key.takeIf { !it.isNullOrEmpty() } ?: request.o()
        if (name == null) {
            return
        }

        // Lookup and insert share one lock so two threads never each create an inner map for the
        // same name.
        synchronized(cache) {
            var records = cache.a(name)
            if (records == null) {
                records = g_2(config.flags)
                cache.a(name, records)
            }
            records.a(key, CacheRecord(response))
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
            val records = cache.a(name)
            snapshot = records?.a(key)
        }

        return when {
            snapshot != null -> {
                // Entries older than config.maxAge are removed on read and reported as a miss.
                return if (RecordAge.ageOf(snapshot!!) > config.maxAge) {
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
        val records = cache.a(name)
        records?.b(key)
    }

    companion object {

    }
}
