package com.bytedance.helios.api.config

import com.google.gson.annotations.SerializedName

/**
 * Requests an allow or block rule applies to: at which stage ("before", "after" or "around" for
 * both), hosts (matched as substrings of the request's host) and path prefixes (url); an empty set
 * matches every request.
 */
data class NetworkApiConfig(
    @SerializedName("url")
    val url: Set<String> = emptySet(),
    @SerializedName("hosts")
    val hosts: Set<String> = emptySet(),
    @SerializedName("stage")
    val stage: String = "around",
) {
    val paths: Set<String> get() = url
}
