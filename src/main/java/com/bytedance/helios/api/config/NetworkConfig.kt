/*
 * Holds network settings that Gson fills from the snake_case JSON keys named by each
 * SerializedName. Every constructor parameter has a default, so Kotlin emits a no-argument
 * constructor and any key the JSON omits keeps the value written here. A key that is present
 * replaces the whole default rather than merging with it, so supplying allow_network_api_configs
 * drops the eleven built-in paths instead of adding to them. The object is read-only once built:
 * every property is a val, and two private fields are reached only through explicit getter
 * functions.
 */
package com.bytedance.helios.api.config

import com.google.gson.annotations.SerializedName

/**
 * By default the feature is off (enabled is false), the before and after delays are zero, the pair
 * cache interval is 1000 and the body delay is 500, in unstated units. Each allow list starts with
 * one entry: four network ids tagged with action "before", eleven URL paths, or three service
 * names, while both block lists start empty. Sample rates run from 0.0001 for cost time through
 * 0.1 for allowed APIs to 1.0 for backtraces. shutdownConfig is the only nested object that
 * defaults to null rather than to an instance.
 */
data class NetworkConfig(
        @SerializedName("enabled")
        val enabled: Boolean = false,
        @SerializedName("before_delay_interval")
        val beforeDelayInterval: Long = 0,
        @SerializedName("after_delay_interval")
        val afterDelayInterval: Long = 0,
        @SerializedName("allow_network_id_configs")
        val allowNetworkIdConfigs: List<NetworkIdConfig> = listOf(
            NetworkIdConfig(
                networkIds = setOf(400401, 400402, 400500, 400501),
                action = "before"
            )
        ),
        @SerializedName("allow_network_api_configs")
        val allowNetworkApiConfigs: List<NetworkApiConfig> = listOf(
            NetworkApiConfig(
                url = setOf(
                    "/api/checkLogSensitiveWords/",
                    "/service/2/app_log_test/",
                    "/service/2/app_log/",
                    "/monitor/collect/batch/",
                    "/monitor/collect/c/logcollect",
                    "/monitor/collect/c/exception",
                    "/monitor/collect/c/code_coverage",
                    "/tfe/api/request_combine/v1/",
                    "/tiktok/v1/kids/settings/",
                    "/external/nvwa/start_consume",
                    "/external/nvwa/upload_event"
                )
            )
        ),
        @SerializedName("block_network_api_configs")
        val blockNetworkApiConfigs: List<NetworkApiConfig> = emptyList(),
        @SerializedName("allow_network_apm_configs")
        val allowNetworkApmConfigs: List<NetworkApmConfig> = listOf(
            NetworkApmConfig(
                serviceName = setOf(
                    "pns_network",
                    "api_all",
                    "sky_eye_apm_log",
                )
            )
        ),
        @SerializedName("block_network_apm_configs")
        val blockNetworkApmConfigs: List<NetworkApmConfig> = emptyList(),
        @SerializedName("pair_cache_interval")
        val pairCacheInterval: Long = 1000,
        @SerializedName("body_delay_interval")
        val bodyDelayInterval: Long = 500,
        @SerializedName("cost_time_sample_rate")
        val costTimeSampleRate: Double = 0.0001,
        @SerializedName("report_block_list")
        private val reportBlockList: List<String> = listOf(
            "url",
            "method",
            "content",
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
            "redirect_res_headers_keys"
        ),
        @SerializedName("auto_skip_api_configs")
        val autoSkipApiConfigs: Map<Int, AutoSkipApiConfig?> = emptyMap(),
        @SerializedName("upload_backtrace_url")
        val uploadBacktraceUrl: UploadBacktraceConfig = UploadBacktraceConfig(),
        @SerializedName("network_backtrace_sample_rate")
        val networkBacktraceSampleRate: Double = 1.0,
        @SerializedName("skynet_config")
        val skynetConfig: SkynetConfig = SkynetConfig(),
        @SerializedName("enable_fuse_engine_control")
        val enableFuseEngineControl: Boolean = true,
        @SerializedName("enable_response_reference")
        val enableResponseReference: Boolean = true,
        @SerializedName("enable_tnc_event_consume")
        val enableTNCEventConsume: Boolean = true,
        @SerializedName("enable_guard_engine_control")
        val enableGuardEngineControl: Boolean = true,
        @SerializedName("allow_api_sample_rate")
        private val allowApiSampleRate: Double = 0.1,
        @SerializedName("stack_config")
        val stackConfig: StackConfig = StackConfig(),
        @SerializedName("shutdown_config")
        val shutdownConfig: ShutdownConfig? = null,
        @SerializedName("enable_request_random_id")
        val enableRequestRandomId: Boolean = false,
        @SerializedName("ignore_url_params")
        val ignoreUrlParams: List<String> = emptyList(),
        @SerializedName("parse_query_params")
        val parseQueryParams: Boolean = true,
        @SerializedName("traffic_sample_config")
        val trafficSampleConfig: Double = 0.0,
        @SerializedName("congestion_stall_config")
        val congestionStallConfig: SkynetConfig = SkynetConfig(),
        @SerializedName("url_monitor_enable")
        val urlMonitorEnable: Boolean = true,
        @SerializedName("traffic_sample_rate_ratio")
        val trafficSampleRateRatio: Double = 1.0,
        @SerializedName("no_need_collect_host_black_list")
        val noNeedCollectHostBlackList: Boolean = true,
        @SerializedName("need_commercial_log")
        val needCommercialLog: Boolean = true
) {
    // Read as getters (getReportBlockList(), getAllowApiSampleRate()) by the report manager.
    fun getReportBlockList(): List<String> = reportBlockList

    // Exposes the private allowApiSampleRate, 0.1 unless configured, the same way
    // getReportBlockList exposes the fifteen default report field names.
    fun getAllowApiSampleRate(): Double = allowApiSampleRate

    // Returns enableTNCEventConsume under a second, differently cased name. It is computed on each
    // read and has no backing field, so Gson neither writes nor reads it, and it always mirrors
    // the serialized flag.
    val isEnableTncEventConsume: Boolean get() = enableTNCEventConsume
}
