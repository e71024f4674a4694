package com.bytedance.helios.network.api.event

/**
 * A hooked request (URL, headers, body…): the network HookResult.
 */
typealias NetworkRequestEvent = HookResult
