package com.bytedance.helios.network.api.service

import com.bytedance.helios.network.api.event.HookResult
import com.bytedance.helios.network.api.event.NetworkStackEvent

/**
 * The side of one network stack (OkHttp, TTNet, HttpURLConnection, Fresco) that reads its hooked
 * calls: it fills a request event from the call (URL, method, headers, body), fills a stack event,
 * and copies a response body so it can be read twice.
 */
interface INetworkApiService {
    fun initRequestEvent(event: HookResult) {}

    fun initNetworkStackEvent(event: NetworkStackEvent) {}

    fun copyResponseBody(event: HookResult) {}
}
