package com.bytedance.helios.network.api.event

import com.bytedance.helios.api.consumer.ApiEventInfo

/**
 * A hooked network event.
 */
interface NetworkApiEvent {
    val baseEvent: ApiEventInfo?
}
