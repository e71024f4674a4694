package com.bytedance.helios.api.config

import com.google.gson.annotations.SerializedName

/**
 * Monitoring (APM) events an allow or block rule applies to: at which stage ("around" for both),
 * service names (the event's type) and sub types; an empty set matches every event.
 */
data class NetworkApmConfig(
    @SerializedName("service_name")
    val serviceName: Set<String> = emptySet(),
    @SerializedName("sub_types")
    val subTypes: Set<String> = emptySet(),
    @SerializedName("stage")
    val stage: String = "around",
) {
    val types: Set<String> get() = serviceName
}
