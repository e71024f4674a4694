/*
 * Passes each request to NetworkMonitor.monitor before and after the real call. The monitor can
 * return its own response, throw, or replace the request, and its onResponse result decides the
 * response that is returned.
 */
package com.ss.android.ugc.aweme.lancet.network.monitor

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class NetworkMonitorInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val context = InterceptContext<Request, Response>(chain.request()).let {
            NetworkMonitor.monitor.onRequest(it)
        }
        // If INTERCEPT comes with no response, or EXCEPTION with no exception, the request still
        // goes to the network.
        if (context.action == InterceptAction.INTERCEPT) {
            context.response?.let { return it }
        }
        if (context.action == InterceptAction.EXCEPTION) {
            context.exception?.let { throw it }
        }
        val response = chain.proceed(context.request ?: chain.request())
        context.response = response
        val result = NetworkMonitor.monitor.onResponse(context)
        if (result.action == InterceptAction.EXCEPTION) {
            result.exception?.let { throw it }
        }
        return result.response!!
    }
}
