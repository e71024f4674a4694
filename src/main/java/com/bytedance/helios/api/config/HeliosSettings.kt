package com.bytedance.helios.api.config

import com.google.gson.annotations.SerializedName

/**
 * The Helios (privacy monitor) settings: thread pool tracking, killing the previous process on
 * restart, the sensitive-API shutdown rules and the network rules.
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
)
