package com.bytedance.helios.api.config

import com.google.gson.annotations.SerializedName

/**
 * Request paths (URL path suffixes) an allow or block rule applies to.
 */
data class NetworkApiConfig(
    @SerializedName("url")
    val url: Set<String> = emptySet(),
) {
    /** True when the path of the URL ends with one of the listed paths. */
    fun matches(path: String?): Boolean = path != null && url.any { path.endsWith(it) }
}
