/*
 * Reads a request's CacheRequestState and CacheConfig and derives from them whether the request
 * may use the memory cache or the disk cache, and which key it is stored under. Both cacheable
 * checks need a GET method and a config. The mode then decides: 0 allows memory only, 1 allows
 * disk only and 2 allows both. md5Hex turns a key into a hex digest of its UTF-8 bytes.
 */
package com.ss.android.ugc.aweme.net.cache

import com.bytedance.retrofit2.b.c_2

object CacheHelper {

    private fun String.toByteString(): okio.ByteString = okio.ByteString.encodeUtf8(this)

    @JvmStatic
    fun getCacheState(request: c_2): CacheRequestState? {
        return request.k() as? CacheRequestState
    }

    @JvmStatic
    fun md5Hex(s: String) : String {
        return s.toByteString().md5().hex()
    }

    private fun isGetRequest(request: c_2): Boolean {
        return "GET".equals(request.a(), ignoreCase = true)
    }

    @JvmStatic
    fun setFromCache(request: c_2, fromCache: Boolean) {
        getCacheState(request)?.setFromCache(fromCache)
    }

    @JvmStatic
    fun getConfig(request: c_2): CacheConfig? {
        val cacheState = request.k()
        return if (cacheState is CacheRequestState) {
            cacheState.getConfig()
        } else null
    }

    @JvmStatic
    fun isMemoryCacheable(request: c_2) : Boolean {
        if (!isGetRequest(request)) return false
        val config = getConfig(request) ?: return false
        return config.mode == 0 || config.mode == 2
    }

    @JvmStatic
    fun isDiskCacheable(request: c_2) : Boolean {
        if (!isGetRequest(request)) return false
        val config = getConfig(request) ?: return false
        return config.mode == 1 || config.mode == 2
    }

    @JvmStatic
    fun getCacheKey(request: c_2): String {
        // requireNotNull throws IllegalArgumentException when request.a(CacheKey::class.java)
        // returns null, so every caller needs a request built with a CacheKey.
        return requireNotNull(request.a(CacheKey::class.java)).key
    }
}
