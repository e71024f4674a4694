/*
 * Wraps each chain call in the Retrofit monitor hooks: the request hook may answer or throw first,
 * else the possibly swapped request proceeds, and the response hook may replace the result or
 * throw.
 */
package com.ss.android.ugc.aweme.lancet.network.monitor

import com.bytedance.retrofit2.d.a_2
import com.bytedance.retrofit2.z

class TTNetMonitorInterceptor : a_2 {
    @Throws(Exception::class)
    override fun intercept(chain: a_2.a_3): z<*>? {
        val request = chain.a()
        val context = NetworkMonitor.retrofitMonitor.onRetrofitRequest(
            InterceptContext(
                request = request
            )
        )
        // Only INTERCEPT with a response, or EXCEPTION with an exception, stops here; anything
        // else reaches the proceed below.
        if (context.action == InterceptAction.INTERCEPT && context.response != null) {
            return context.response as z<*>
        }
        if (context.action == InterceptAction.EXCEPTION && context.exception != null) {
            throw context.exception!!
        }
        context.response = chain.a(context.request)
        val result = NetworkMonitor.retrofitMonitor.onRetrofitResponse(context)
        if (result.action == InterceptAction.EXCEPTION && result.exception != null) {
            throw result.exception!!
        }
        return result.response as z<*>?
    }
}
