package com.bytedance.helios.api.config

import com.google.gson.annotations.SerializedName

/**
 * Request paths an allow or block rule applies to.
 */
data class NetworkApiConfig(
    @SerializedName("url")
    val url: Set<String> = emptySet(),
)
