/*
 * When part of an InterfaceControlRule: one RuleConfig each for domain and path.
 */
package com.ss.android.ugc.aweme.compliance.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RuleWhen(
    @SerializedName("domain") val domain: RuleConfig? = null,
    @SerializedName("path") val path: RuleConfig? = null
) : Serializable
