package com.bytedance.helios.api.config

import com.google.gson.annotations.SerializedName

/**
 * The Helios (privacy monitor) settings: thread pool tracking, killing the previous process on
 * restart, the sensitive-API shutdown rules and the network rules; the app id reported with each
 * event, how long (ms) the app must be in the background for an event to count as a background
 * one, and the rule-engine params whose true value is reported with each event.
 */
data class HeliosSettings(
    @SerializedName("use_thread_pool_track")
    val useThreadPoolTrack: Boolean = false,
    @SerializedName("kill_last_process")
    val killLastProcess: Boolean = false,
    @SerializedName("shutdown_config")
    val shutdownConfig: ShutdownConfig = ShutdownConfig(),
    @SerializedName("network_config")
    val networkConfig: NetworkConfig = NetworkConfig(),
    @SerializedName("app_id")
    val appId: String = "",
    @SerializedName("foreground_timeout_millis")
    val foregroundTimeoutMillis: Long? = null,
    @SerializedName("rule_param_names")
    val ruleParamNames: List<String> = emptyList(),
)
