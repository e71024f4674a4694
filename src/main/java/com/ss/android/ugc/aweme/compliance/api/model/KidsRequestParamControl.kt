/*
 * Enable flag plus a reassignable set of deny keywords, defaulting to true and an empty set.
 */
package com.ss.android.ugc.aweme.compliance.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class KidsRequestParamControl (
    @SerializedName("enable") val enable: Boolean? = true,
    @SerializedName("deny_keywords") var denyKeywords : Set<String>? = setOf(),
) : Serializable
