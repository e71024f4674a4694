/*
 * Gson response of the shorten service; key "message" maps to msg, and data carries the short url.
 */
package com.ss.android.ugc.aweme.tv.shorten

import com.google.gson.annotations.SerializedName

data class ShortenModel(
    @field:SerializedName("message") val msg: String,
    @field:SerializedName("data") val data: String,
    @field:SerializedName("reason") val reason: String
)
