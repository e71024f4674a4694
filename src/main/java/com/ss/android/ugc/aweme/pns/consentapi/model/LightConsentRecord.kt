/*
 * Compact consent state nested inside each ConsentStatusRecord and serialized by Gson under
 * snake_case keys; flow and status are mutable so holders can change them in place.
 */
package com.ss.android.ugc.aweme.pns.consentapi.model

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.pns.consentapi.IPNSConsentService.ConsentStatus

/**
 * status holds an enum name as text, by default "CONSENT_UNDECIDED", which ConsentStatus.fromName
 * turns back into the enum regardless of case.
 */
data class LightConsentRecord(
    @SerializedName("id")
    val id: String = "",

    @SerializedName("business_flow")
    var flow: String = "",

    @SerializedName("platform")
    val platform: String = "ANDROID",

    @SerializedName("created_at")
    val createdAt: Long = 0L,

    @SerializedName("status")
    var status: String = ConsentStatus.CONSENT_UNDECIDED.toString()
)
