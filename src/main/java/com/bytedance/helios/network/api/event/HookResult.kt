package com.bytedance.helios.network.api.event

import com.bytedance.helios.api.consumer.ApiEventInfo
import com.bytedance.helios.common.utils.CostTimeline
import com.bytedance.helios.network.api.service.IOkHttpService

/**
 * A hooked request as the rules see it: URL, method, headers and body, which may be rewritten, the
 * network service that can drop it, and which operations (fuse, modify) may act on it.
 */
class HookResult @JvmOverloads constructor(
    override val baseEvent: ApiEventInfo? = ApiEventInfo(),
    var url: String? = null,
    var method: String? = null,
    var body: String? = null,
    val headers: MutableMap<String, String> = linkedMapOf(),
    var networkService: IOkHttpService? = null,
    val operate: Operate = Operate(),
) : NetworkApiEvent {

    val apiInfo: ApiEventInfo get() = baseEvent!!

    /** The hooked connection, when the hook is on HttpURLConnection. */
    @Transient
    var connection: Any? = null

    /** Time spent by the rules on this request. */
    val costTimeline = CostTimeline()

    /** Whether a fuse may mark the call as a shutdown, and likewise a modification. */
    data class Operate(val isFuseEnabled: Boolean = true, val isModifyEnabled: Boolean = true)
}
