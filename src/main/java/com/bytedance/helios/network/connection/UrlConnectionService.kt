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
 * rules, and drops a fused one by giving it the drop code and message as its response.
 */
object UrlConnectionService : IUrlConnectionService, IOkHttpService {
    override fun addInterceptor(url: URL): URLConnection? = when (val connection = url.openConnection()) {
        is HttpsURLConnection -> HttpsUrlConnectionWrapper(connection)
        is HttpURLConnection -> HttpUrlConnectionWrapper(connection)
        else -> connection
    }

    override fun dropRequest(result: HookResult, code: Int, message: String) {
        when (val connection = result.connection) {
            is HttpUrlConnectionWrapper -> connection.setMockResponse(code, message)
            is HttpsUrlConnectionWrapper -> connection.setMockResponse(code, message)
        }
    }
}
