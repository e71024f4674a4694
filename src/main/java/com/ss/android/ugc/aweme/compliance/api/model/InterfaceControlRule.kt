/*
 * Gson-mapped rule holding a name, a when condition on domain and path, and a list of then
 * RuleConfig actions.
 */
package com.ss.android.ugc.aweme.compliance.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class InterfaceControlRule(
    @SerializedName("name") val name: String? = null,
    @SerializedName("when") val ruleWhen: RuleWhen? = null,
    @SerializedName("then") val ruleThens: List<RuleConfig>? = null
) : Serializable
