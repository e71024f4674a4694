package com.bytedance.helios.api.config

import com.google.gson.annotations.SerializedName

/**
 * Sampling of network congestion/stall reports for the given hosts.
 */
data class SkynetConfig(
    @SerializedName("enable")
    val enable: Boolean = false,
    @SerializedName("sample")
    val sample: Double = 0.0,
    @SerializedName("target_hosts")
    val targetHosts: Set<String> = emptySet(),
)
