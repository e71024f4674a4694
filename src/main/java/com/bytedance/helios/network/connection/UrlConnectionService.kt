package com.bytedance.helios.network.connection

import com.bytedance.helios.network.api.event.HookResult
import com.bytedance.helios.network.api.service.IOkHttpService
import com.bytedance.helios.network.api.service.IUrlConnectionService
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import javax.net.ssl.HttpsURLConnection

/**
 * Opens hooked URL connections (api 400000) wrapped, so their connect goes through the network
 * rules, reads a hooked connection's request (api 400001: URL, method, request headers), and drops
 * a fused one by giving it the drop code and message as its response.
 */
object UrlConnectionService : IUrlConnectionService, IOkHttpService {
    override fun addInterceptor(url: URL): URLConnection? = when (val connection = url.openConnection()) {
        is HttpsURLConnection -> HttpsUrlConnectionWrapper(connection)
        is HttpURLConnection -> HttpUrlConnectionWrapper(connection)
        else -> connection
    }

    override fun initRequestEvent(event: HookResult) {
        val connection = event.baseEvent.apiCall.target as? HttpURLConnection ?: return
        event.connection = connection
        event.url = connection.url.toString()
        event.method = connection.requestMethod
        runCatching {
            connection.requestProperties.forEach { (key, values) ->
                if (key != null && values.isNotEmpty()) event.headers[key] = values.toList()
            }
        }
    }

    override fun dropRequest(result: HookResult, code: Int, message: String) {
        when (val connection = result.connection) {
            is HttpUrlConnectionWrapper -> connection.setMockResponse(code, message)
            is HttpsUrlConnectionWrapper -> connection.setMockResponse(code, message)
        }
    }
}
