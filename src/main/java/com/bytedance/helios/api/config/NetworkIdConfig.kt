package com.bytedance.helios.api.config

import com.google.gson.annotations.SerializedName

/**
 * Network hook ids that are let through, at the given stage ("before" or "after" the call).
 */
data class NetworkIdConfig(
    @SerializedName("network_ids")
    val networkIds: Set<Int> = emptySet(),
    @SerializedName("action")
    val action: String = "before",
)
