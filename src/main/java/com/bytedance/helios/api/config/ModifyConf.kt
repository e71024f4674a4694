package com.bytedance.helios.api.config

import com.google.gson.annotations.SerializedName

/**
 * All six maps default to empty when the JSON omits them.
 */
data class ModifyConf(
        @SerializedName("scheme")
        val scheme: Map<String, String> = emptyMap(),
        @SerializedName("domain")
        val domain: Map<String, String> = emptyMap(),
        @SerializedName("path")
        val path: Map<String, String> = emptyMap(),
        @SerializedName("headers")
        val headers: Map<String, String> = emptyMap(),
        @SerializedName("queries")
        val queries: Map<String, String> = emptyMap(),
        @SerializedName("body")
        val body: Map<String, String> = emptyMap(),
)
