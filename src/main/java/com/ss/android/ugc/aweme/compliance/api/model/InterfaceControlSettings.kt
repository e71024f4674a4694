/*
 * Gson-mapped settings carrying the rule list, user type, version and new-control flag; every
 * field may be null.
 */
package com.ss.android.ugc.aweme.compliance.api.model

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.compliance.api.enum_.UserType
import java.io.Serializable

data class InterfaceControlSettings(
    @SerializedName("rules") val rules: List<InterfaceControlRule>? = null,
    @SerializedName("user_type") val userType: String? = null,
    @SerializedName("version") val version: String? = null,
    @SerializedName("use_new_control") val useNewControl: Boolean? = null
) : Serializable {
    /**
     * Recomputed on every read; a null userType reaches UserType.fromValue as an empty string.
     */
    val userTypeEnum : UserType
        get() = UserType.fromValue(userType ?: "")
}
