/*
 * Gson-mapped server reply carrying only a status code and message; fields absent from the JSON
 * keep their defaults of 0 and an empty string.
 */
package com.ss.android.ugc.aweme.pns.consentapi.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BaseResponse(
    @SerializedName("status_code")
    val statusCode: Int = 0,
    @SerializedName("status_msg")
    val statusMsg: String? = "",
) : Serializable
