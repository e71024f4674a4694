/*
 * Holds a request's CacheConfig and whether its response came from the cache; CacheHelper reads
 * and sets both through the request.
 */
package com.ss.android.ugc.aweme.net.cache

class CacheRequestState : com.bytedance.ttnet.d.e_2() {

    private var config: CacheConfig? = null

    private var fromCache: Boolean = false

    fun getConfig(): CacheConfig? {
        return config
    }

    fun setConfig(config: CacheConfig?) {
        this.config = config
    }

    fun setFromCache(fromCache: Boolean) {
        this.fromCache = fromCache
    }

}
