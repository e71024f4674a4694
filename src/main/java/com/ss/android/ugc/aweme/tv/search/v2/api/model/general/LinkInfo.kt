/*
 * Gson model for a piece of text with an attached link or URL, used as the response's nil-result
 * text.
 */
package com.ss.android.ugc.aweme.tv.search.v2.api.model.general

import com.google.gson.annotations.SerializedName

class LinkInfo {
    @field:SerializedName("content")
    val content: String? = null

    @field:SerializedName("link")
    val link: String? = null

    @field:SerializedName("url")
    val url: String? = null
}
