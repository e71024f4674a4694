package com.ss.android.ugc.aweme.compliance.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * replaceMap has no SerializedName, so Gson reads it under the key "replaceMap".
 */
data class RuleConfig(
    @SerializedName("op") val op: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("value") val value: Set<String>? = null,
    val replaceMap: Map<String, String>? = mutableMapOf()
) : Serializable
