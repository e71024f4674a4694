/*
 * Data model for one action in a policy notice. Gson fills each property from the JSON key named
 * in its @SerializedName.
 */
package com.ss.android.ugc.aweme.compliance.api.model

import com.google.gson.annotations.SerializedName

/**
 * Only operation defaults to null. dismiss, dismissAll and reGetSettings are nullable Booleans, so
 * readers must handle null as well as false.
 */
data class PolicyNoticeAction(

    @SerializedName("text")
    val text: String? = "",

    @SerializedName("is_bold")
    val isBold: Boolean = false,

    @SerializedName("link_type")
    val linkType: String? = "",

    @SerializedName("link")
    val link: String? = "",

    @SerializedName("extra")
    val extra: String? = "",

    @SerializedName("approve")
    val approve: Boolean = false,

    @SerializedName("operation")
    val operation: Int? = null,

    @SerializedName("next_pop_up")
    val nextPopUp: String? = "",

    @SerializedName("dismiss")
    val dismiss: Boolean? = false,

    @SerializedName("dismiss_all")
    val dismissAll: Boolean? = false,

    @SerializedName("re_get_settings")
    val reGetSettings: Boolean? = false
)
