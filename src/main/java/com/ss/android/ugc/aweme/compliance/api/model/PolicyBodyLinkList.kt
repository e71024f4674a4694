/*
 * One named link in a policy body, carrying approve and dismiss flags that default to false and a
 * nullable Int operation.
 */
package com.ss.android.ugc.aweme.compliance.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PolicyBodyLinkList(
    @SerializedName("name") val name: String? = "",
    @SerializedName("link") val link: String? = "",
    @SerializedName("approve") val approve: Boolean? = false,
    @SerializedName("operation") val operation: Int? = null,
    @SerializedName("dismiss") val dismiss: Boolean? = false
) : Serializable
