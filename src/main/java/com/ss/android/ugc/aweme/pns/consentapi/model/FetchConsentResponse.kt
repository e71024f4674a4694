/*
 * Gson-mapped fetch reply with the same status fields as BaseResponse, plus the fetched consent
 * records, which stay null when the server omits them.
 */
package com.ss.android.ugc.aweme.pns.consentapi.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FetchConsentResponse(
    @SerializedName("status_code")
    val statusCode: Int = 0,
    @SerializedName("status_msg")
    val statusMsg: String? = "",
    @SerializedName("entities")
    val entities: List<ConsentStatusRecord>? = null,
) : Serializable
