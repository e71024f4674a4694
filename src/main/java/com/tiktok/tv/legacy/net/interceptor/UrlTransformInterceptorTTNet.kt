package com.tiktok.tv.legacy.net.interceptor

import com.bytedance.retrofit2.d.a_2
import com.bytedance.retrofit2.z

/**
 * Makes every request URL absolute before it goes out: a scheme-relative URL ("//host/path")
 * gets "https:". Other URLs pass unchanged.
 */
class UrlTransformInterceptorTTNet : a_2 {
    override fun intercept(chain: a_2.a_3): z<*>? {
        val request = chain.a()
        val url = request.b()
        if (url != null && url.startsWith("//")) {
            return chain.a(request.m().a("https:$url").a())
        }
        return chain.a(request)
    }
}
