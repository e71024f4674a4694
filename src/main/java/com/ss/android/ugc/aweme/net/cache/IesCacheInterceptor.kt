package com.ss.android.ugc.aweme.net.cache

import com.bytedance.retrofit2.z
import com.bytedance.retrofit2.d.a_2

class IesCacheInterceptor : a_2 {
    override fun intercept(chain: a_2.a_3): z<*>? {
        // getCacheKey requires this CacheKey tag on the request, so it must be attached before any
        // cache lookup.
        val request = chain.a().m().a(CacheKey::class.java, CacheKey(chain.a().b())).a()
        var response = CacheManager.getFromMemory(request)
        if (response == null) {
            CacheHelper.setFromCache(request, false)
            // On a miss, putToMemory must follow, even when the request fails, so that other
            // threads waiting on this key are released.
            try {
                response = chain.a(request)
            } finally {
                CacheManager.putToMemory(request, response)
            }
        } else {
            CacheHelper.setFromCache(request, true)
        }
        return response
    }
}
