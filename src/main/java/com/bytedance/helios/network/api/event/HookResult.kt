package com.bytedance.helios.network.api.event

import android.net.Uri
import com.bytedance.helios.api.consumer.ApiEventInfo
import com.bytedance.helios.common.utils.CostTimeline
import com.bytedance.helios.network.api.service.INetworkApiService
import com.bytedance.helios.network.api.service.IOkHttpService

/**
 * A hooked request as the rules see it: URL, method, headers and body, which may be rewritten, its
 * response once known, the network service that reads it and can drop it, which operations (fuse,
 * modify) may act on it, and the stack it was made from. Scheme, host, path, query, cookies and
 * content types are read from the current URL and headers.
 */
class HookResult @JvmOverloads constructor(
    override val baseEvent: ApiEventInfo = ApiEventInfo(),
    var url: String? = null,
    var method: String? = null,
    var body: String? = null,
    val headers: MutableMap<String, List<String>> = linkedMapOf(),
    var networkService: IOkHttpService? = null,
    val operate: Operate = Operate(),
) : NetworkApiEvent {

    /**
     * A request event read from a hooked call by the given service (which fills URL, method,
     * headers and body), under the given network config version.
     */
    constructor(baseEvent: ApiEventInfo, service: INetworkApiService, configVersion: String) :
        this(baseEvent, networkService = service as? IOkHttpService) {
        this.apiService = service
        this.configVersion = configVersion
        service.initRequestEvent(this)
    }

    val apiInfo: ApiEventInfo get() = baseEvent

    /** The service that reads this request (and, for OkHttp, can drop it). */
    var apiService: INetworkApiService? = networkService

    /** The version of the network config the event was made under. */
    var configVersion: String = ""

    /** The hooked connection, when the hook is on HttpURLConnection. */
    @Transient
    var connection: Any? = null

    /** Time spent by the rules on this request. */
    val costTimeline = CostTimeline()

    /** The URL as first seen (before any rewrite), parsed. */
    var uri: Uri? = null

    /** Tags the caller put on the request (request_tag_from…). */
    var tags: Map<String, List<String>>? = null

    /** The stack the event was made from. */
    val rawStack: Throwable = Throwable("network call stack")

    /** Stack information of the call (who made it), when it was collected. */
    var stackEvent: NetworkStackEvent? = null

    var networkStack: NetworkStackEvent?
        get() = stackEvent
        set(value) {
            stackEvent = value
        }

    var responseHeaders: Map<String, List<String>>? = null
    var responseContent: String? = null

    /** The rates the shutdown samplings of this request were drawn from. */
    val sampleRate = SampleRate()

    private val currentUri: Uri? get() = url?.takeIf { it.isNotBlank() }?.let { runCatching { Uri.parse(it) }.getOrNull() }

    val scheme: String? get() = currentUri?.scheme
    val domain: String? get() = currentUri?.host
    val host: String? get() = domain
    val path: String? get() = currentUri?.path

    val queryParams: Map<String, List<String>>?
        get() = currentUri?.takeIf { it.isHierarchical }?.let { u ->
            u.queryParameterNames.associateWith { u.getQueryParameters(it) }
        }

    val cookies: Map<String, String>?
        get() = header("Cookie")?.split(';')?.mapNotNull { part ->
            val kv = part.split('=', limit = 2)
            if (kv[0].isBlank()) null else kv[0].trim() to kv.getOrElse(1) { "" }.trim()
        }?.toMap()

    val contentType: String? get() = mediaType(header("Content-Type"), 0)
    val contentSubType: String? get() = mediaType(header("Content-Type"), 1)
    val responseContentType: String? get() = mediaType(responseHeader("Content-Type"), 0)
    val responseContentSubType: String? get() = mediaType(responseHeader("Content-Type"), 1)

    private fun header(name: String): String? =
        headers.entries.firstOrNull { it.key.equals(name, true) }?.value?.firstOrNull()

    private fun responseHeader(name: String): String? =
        responseHeaders?.entries?.firstOrNull { it.key.equals(name, true) }?.value?.firstOrNull()

    /** "application/json; charset=utf-8" gives "application" (0) and "json" (1). */
    private fun mediaType(value: String?, part: Int): String? =
        value?.substringBefore(';')?.trim()?.split('/')?.getOrNull(part)?.trim()?.takeIf { it.isNotEmpty() }

    /** Whether a fuse may mark the call as a shutdown, and likewise a modification. */
    data class Operate(val isFuseEnabled: Boolean = true, val isModifyEnabled: Boolean = true)

    data class SampleRate(var fuseRate: Double = 0.0, var modifyRate: Double = 0.0)
}
