package com.ss.android.ugc.aweme.tv.shorturl

import com.google.gson.annotations.SerializedName

/** The shorten service's answer: the short link in [data], or a reason why there is none. */
class ShortenUrlResponse {
    @SerializedName("message")
    val message: String? = null

    @SerializedName("data")
    val data: String? = null

    @SerializedName("reason")
    val reason: String? = null
}
