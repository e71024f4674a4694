package com.bytedance.helios.api.config

import com.google.gson.annotations.SerializedName

/**
 * All three maps default to empty when the JSON omits them.
 */
data class ModifyConf(
        @SerializedName("scheme")
        val scheme: Map<String, String> = emptyMap(),
        @SerializedName("domain")
        val domain: Map<String, String> = emptyMap(),
        @SerializedName("path")
        val path: Map<String, String> = emptyMap(),
)
