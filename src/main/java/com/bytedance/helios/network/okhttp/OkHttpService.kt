package com.bytedance.helios.network.okhttp

import com.bytedance.helios.api.consumer.ApiCallInfo
import com.bytedance.helios.network.api.event.HookResult
import com.bytedance.helios.network.api.service.IOkHttpService
import okhttp3.Interceptor
import okhttp3.Request
import okio.Buffer

/**
 * Reads hooked OkHttp calls (api 400101, Interceptor.intercept): the request of the chain (or the
 * request itself) among the call's arguments gives the event's URL, method, headers and (small)
 * body. Dropping is done by FuseInterceptor, which answers a fused request itself.
 */
object OkHttpService : IOkHttpService {
    private const val MAX_BODY = 64 * 1024L

    override fun getOkHttpCall(call: ApiCallInfo): Any? =
        call.args?.firstNotNullOfOrNull { (it as? Interceptor.Chain)?.call() ?: (it as? Request) }

    override fun initRequestEvent(event: HookResult) {
        val request = requestOf(event.baseEvent.apiCall) ?: return
        event.url = request.url().toString()
        event.method = request.method()
        request.headers().names().forEach { name -> event.headers[name] = request.headers(name) }
        val body = request.body() ?: return
        if (body.contentLength() in 0..MAX_BODY) {
            event.body = runCatching { Buffer().also { body.writeTo(it) }.readUtf8() }.getOrNull()
        }
    }

    override fun dropRequest(result: HookResult, code: Int, message: String) {
    }

    private fun requestOf(call: ApiCallInfo): Request? =
        call.args?.firstNotNullOfOrNull { (it as? Interceptor.Chain)?.request() ?: (it as? Request) }
}
