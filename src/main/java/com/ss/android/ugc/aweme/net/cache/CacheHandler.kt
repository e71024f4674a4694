package com.ss.android.ugc.aweme.net.cache

import com.bytedance.retrofit2.b.c_2
import com.bytedance.retrofit2.b.d_2

object CacheHandler: com.bytedance.retrofit2.a.a_2 {

    override fun a(request: c_2?): d_2? {
        // A null request or null response skips the cache and returns null.
        request?: return null
        val response =  CacheManager.getFromDisk(request)
        CacheHelper.setFromCache(request, null != response)
        return response
    }

    override fun a(request: c_2?, response: d_2?): d_2? {
        // A null response stores nothing but still releases the key a miss marked pending.
        request?: return null
        return CacheManager.putToDisk(request, response)
    }

}
