/*
 * Gson model for the top part of a results banner: a dark-theme image, heading and paragraph text,
 * and a link description with its URL.
 */
package com.ss.android.ugc.aweme.tv.search.v2.api.model.general

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel

class TopBanner {
    @field:SerializedName("dark_banner")
    val darkBanner: UrlModel? = null

    @field:SerializedName("heading_text")
    val headingText: String? = null

    @field:SerializedName("paragraph")
    val paragraph: String? = null

    @field:SerializedName("link_desc")
    val linkDesc: String? = null

    @field:SerializedName("link_url")
    val linkUrl: String? = null
}
