package com.bytedance.helios.api.config

import com.google.gson.annotations.SerializedName

/**
 * Monitoring (APM) service names an allow or block rule applies to.
 */
data class NetworkApmConfig(
    @SerializedName("service_name")
    val serviceName: Set<String> = emptySet(),
)
