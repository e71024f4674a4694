package com.bytedance.sdk.account.region

import android.net.Uri

/**
 * One region lookup result: the region the lookup domains agreed on, its value and government
 * region, the region's server URL, the (hashed) token and level it was looked up with, and what
 * the request asked for. The latest entry also carries the captcha host and device redirect info
 * that requests are routed with.
 */
data class RegionCacheEntry(
    var region: String?,
    var regionValue: String?,
    var regionGov: String?,
    var serverUrl: String?,
    var token: String?,
    var level: Int,
    var aid: String?,
    var requestRegion: String?,
    var requestScene: String?,
    var requestExtra: String?
) {
    var captchaHost: String? = null
    var deviceInfo: String? = null

    /** The host requests for this region go to: the host of [serverUrl] (or serverUrl itself). */
    val host: String?
        get() = serverUrl?.let { if (it.contains("://")) Uri.parse(it).host else it }
}
