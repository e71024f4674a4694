/*
 * Adds an OkHttp interceptor that turns each outgoing request into a network HookResult (URL,
 * method, headers) and runs it through ShutdownManager before anything is sent. The result's
 * handle flags then choose the path: a fused request gets a local plain-text response built from
 * what Drop recorded, a modified one is rebuilt from the result's URL and headers, and any other
 * request proceeds as it came.
 */
package com.bytedance.helios.network.okhttp

import com.bytedance.helios.api.consumer.ApiEventInfo
import com.bytedance.helios.api.consumer.ApiInfo
import com.bytedance.helios.network.api.event.HookResult
import com.bytedance.helios.network.api.service.IOkHttpService
import com.bytedance.helios.network.manager.ShutdownManager
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * The OkHttp hook (api 400101): each request of a hooked client goes through the network rules
 * first. A fused request is answered with the drop code and message and never sent; a modified
 * one is sent with the rewritten URL and headers.
 */
class FuseInterceptor : Interceptor {

    /**
     * Passed to the HookResult as its service, so a dropRequest call during the rules stores the
     * code and message that the local response uses.
     */
    private class Drop : IOkHttpService {
        var code = 0
        var message: String? = null

        override fun dropRequest(result: HookResult, code: Int, message: String) {
            this.code = code
            this.message = message
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val headers = linkedMapOf<String, List<String>>()
        // Copies every value of each header name, so repeated headers keep all their values in the
        // result.
        request.headers().names().forEach { name -> headers[name] = request.headers(name) }
        val drop = Drop()
        val result = HookResult(
            ApiEventInfo(api = ApiInfo(OKHTTP_ID, "okhttp3.Interceptor.intercept"), stage = "before"),
            request.url().toString(), request.method(), null, headers, drop
        )
        ShutdownManager.applyShutdown(result, result.costTimeline)
        if (result.apiInfo.handleResult.fused) {
            return Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(drop.code)
                .message(drop.message ?: "")
                .body(ResponseBody.create(MediaType.parse("text/plain"), drop.message ?: ""))
                .build()
        }
        if (result.apiInfo.handleResult.modified) {
            val builder = request.newBuilder()
            result.url?.let { builder.url(it) }
            // Each header name is removed before its values are added, so the rewritten values
            // replace the request's values instead of being appended to them.
            result.headers.forEach { (name, values) ->
                builder.removeHeader(name)
                values.forEach { builder.addHeader(name, it) }
            }
            return chain.proceed(builder.build())
        }
        return chain.proceed(request)
    }

    companion object {
        const val OKHTTP_ID = 400101
    }
}
