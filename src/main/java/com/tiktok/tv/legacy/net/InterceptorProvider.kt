package com.tiktok.tv.legacy.net

import com.bytedance.retrofit2.d.a_2
import okhttp3.Interceptor

/**
 * Extra interceptors a plugin or service adds to the network stack: monitor interceptors ahead of
 * the app's own, wrap interceptors after the fixed ones, and OkHttp network interceptors.
 * [NONE] adds none.
 */
interface InterceptorProvider {
    val ttNetMonitorInterceptors: List<a_2>
    val interceptors: List<a_2>
    val okHttpInterceptors: List<Interceptor>

    companion object {
        @JvmField
        val NONE: InterceptorProvider = object : InterceptorProvider {
            override val ttNetMonitorInterceptors: List<a_2> = emptyList()
            override val interceptors: List<a_2> = emptyList()
            override val okHttpInterceptors: List<Interceptor> = emptyList()
        }
    }
}
