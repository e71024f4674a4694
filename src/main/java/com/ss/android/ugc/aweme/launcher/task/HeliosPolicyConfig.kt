/*
 * Supplies one fixed monitoring settings model to the HeliosSettingsProvider base class through
 * getModel. The model is built once, when the object initializes. It turns on thread-pool tracking
 * and last-process killing and sets one shutdown rule for three ids. Its network section ignores a
 * list of request and response fields, samples traffic, watches congestion for a host set and
 * derives two flags from the memory-govern setting. getModel returns that shared instance unless
 * fallbackMode is set, in which case it builds a new all-default HeliosSettings.
 */
package com.ss.android.ugc.aweme.launcher.task

import com.bytedance.helios.api.config.HeliosSettings
import com.bytedance.helios.api.config.HeliosSettingsProvider
import com.bytedance.helios.api.config.NetworkConfig
import com.bytedance.helios.api.config.ShutdownConfig
import com.bytedance.helios.api.config.ShutdownRule
import com.bytedance.helios.api.config.SkynetConfig
import com.ss.android.ugc.aweme.tv.config.MemoryGovernSettings

object HeliosPolicyConfig : HeliosSettingsProvider() {

    /**
     * While false, getModel returns defaultModel; when true, each call returns a newly constructed
     * default HeliosSettings.
     */
    private var fallbackMode = false

    /**
     * Reads MemoryGovernSettings once and caches the result. It is declared above defaultModel
     * because Kotlin runs property initializers in declaration order. defaultModel's initializer
     * calls isMemoryGovernEnabled, so with the order reversed it would reach an uninitialized lazy
     * delegate.
     */
    private val memoryGovernEnabled: Boolean by lazy {
        MemoryGovernSettings.isEnable()
    }

    private fun isMemoryGovernEnabled(): Boolean {
        return memoryGovernEnabled
    }

    /**
     * Both trailing network flags negate the same cached value: with memory governing enabled both
     * are false, otherwise both are true.
     */
    private val defaultModel = HeliosSettings(
        useThreadPoolTrack = true,
        killLastProcess = true,
        shutdownConfig = ShutdownConfig(
            siConfig = listOf(
                ShutdownRule(
                    siIds = listOf(400001, 400101, 400203),
                    overall = 1.0,
                    lowAndroid = 1.0,
                )
            )
        ),
        networkConfig = NetworkConfig(
            enableRequestRandomId = true,
            ignoreUrlParams = listOf(
                "Cookie",
                "cookie",
                "req_body_content",
                "url",
                "headers",
                "res_headers",
                "content",
                "res_content",
                "method",
                "call_time",
                "json_body",
                "content_type",
                "content_sub_type",
                "res_content",
                "res_header_keys",
                "res_content_type",
                "res_content_sub_type",
                "map_content",
                "json_object_content",
                "redirect_headers_keys",
                "redirect_res_headers_keys",
                "cookie_keys",
                "query_keys",
                "header_keys"
            ),
            parseQueryParams = false,
            trafficSampleConfig = 1.0,
            congestionStallConfig = SkynetConfig(
                enable = true,
                sample = 0.001,
                targetHosts = setOf(
                    "tiktok.com",
                    "tiktokv.com",
                    "tiktokv-us.com",
                    "tiktokcdn.com",
                    "tiktokcdn-us.com",
                    "dreamtiktok.site",
                    "tiktok-marketing-agency.xyz",
                    "tiktok-marketing.xyz",
                    "tiktok-shops.com",
                    "tiktok.in",
                    "tiktok.shop",
                    "tiktokcreatoruniversity.com",
                    "tiktokfondoten.site",
                    "tiktokforbusinesseurope.com",
                    "tiktokgelblasters.com",
                    "tiktokglobalshop-governance.com",
                    "tiktokglobalshop.com",
                    "tiktokglobalshopv.com",
                    "tiktokjp.com",
                    "tiktokmusic.app",
                    "tiktokshop.com",
                    "tiktokusds.com",
                    "isnssdk.com",
                    "appsflyer.com",
                    "ibytedtos.com",
                )
            ),
            urlMonitorEnable = false,
            trafficSampleRateRatio = 0.5,
            noNeedCollectHostBlackList = !isMemoryGovernEnabled(),
            needCommercialLog = !isMemoryGovernEnabled(),
        ),
    )

    override fun getModel(): HeliosSettings {
        return if (fallbackMode) {
            HeliosSettings()
        } else {
            defaultModel
        }
    }

}
