package com.bytedance.helios.network.api.service

import com.bytedance.helios.api.consumer.ApiCallInfo
import com.bytedance.helios.network.api.event.HookResult

/**
 * The network stack's side of a hooked call: dropRequest makes the request fail with the code and
 * message instead of being sent; getOkHttpCall gives the OkHttp call (or request) a hooked call is
 * about, from which its stack information is read.
 */
interface IOkHttpService : INetworkApiService {
    fun dropRequest(result: HookResult, code: Int, message: String)

    fun getOkHttpCall(call: ApiCallInfo): Any? = call.args?.firstOrNull()
}
