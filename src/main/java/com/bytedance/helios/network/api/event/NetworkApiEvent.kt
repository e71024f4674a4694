package com.bytedance.helios.network.api.event

import com.bytedance.helios.api.consumer.ApiCallInfo
import com.bytedance.helios.api.consumer.ApiEventInfo

/**
 * A hooked network event: its common part (baseEvent; apiEventInfo is the same).
 */
interface NetworkApiEvent {
    val baseEvent: ApiEventInfo

    val apiEventInfo: ApiEventInfo get() = baseEvent

    /**
     * The event of a "before" call, handed on to its "after" call, takes that call (its phase,
     * arguments and result) and stands for it.
     */
    fun resolveAfter(call: ApiCallInfo): NetworkApiEvent {
        baseEvent.apiCall = call
        return this
    }
}
