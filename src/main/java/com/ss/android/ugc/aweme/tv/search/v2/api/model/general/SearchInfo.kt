package com.ss.android.ugc.aweme.tv.search.v2.api.model.general

import com.google.gson.annotations.SerializedName

/** One tool of a safety banner: a title, a description and a link. */
class SearchInfo {
    @field:SerializedName("title")
    val title: String? = null

    @field:SerializedName("description")
    val description: String? = null

    @field:SerializedName("link")
    val link: String? = null
}
