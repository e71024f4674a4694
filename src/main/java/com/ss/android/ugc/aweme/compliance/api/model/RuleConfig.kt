package com.ss.android.ugc.aweme.compliance.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * replaceMap has no SerializedName, so Gson reads it under the key "replaceMap". value and
 * replaceMap are mutable: the kids compliance manager splits PARAM_REPLACE values into replaceMap.
 */
data class RuleConfig(
    @SerializedName("op") val op: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("value") val value: MutableSet<String>? = null,
    val replaceMap: MutableMap<String, String> = mutableMapOf()
) : Serializable
