/*
 * Notice with title, body and a list of content links; fields default to empty yet stay nullable.
 */
package com.ss.android.ugc.aweme.compliance.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LegalEntityChangeInfo(
    @SerializedName("title") val title: String? = "",
    @SerializedName("body") val body: String? = "",
    @SerializedName("content_link_list") val bodyLinkList: List<PolicyBodyLinkList>? = listOf()
) : Serializable
