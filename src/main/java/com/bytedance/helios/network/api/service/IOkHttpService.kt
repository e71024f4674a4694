package com.bytedance.helios.network.api.service

import com.bytedance.helios.network.api.event.HookResult

/**
 * The network stack's side of a hooked call: dropRequest makes the request fail with the code and
 * message instead of being sent.
 */
interface IOkHttpService {
    fun dropRequest(result: HookResult, code: Int, message: String)
}
