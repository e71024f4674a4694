/*
 * Gson model for the banner shown with results: header and body text, an optional top banner, and
 * a list of tool entries.
 */
package com.ss.android.ugc.aweme.tv.search.v2.api.model.general

import com.google.gson.annotations.SerializedName

class ResultsBanner {
    @field:SerializedName("show_results_type")
    private val showResultsType: String? = null

    @field:SerializedName("banner_header")
    val bannerHeader: String? = null

    @field:SerializedName("banner_body")
    val bannerBody: String? = null

    @field:SerializedName("top_banner")
    val topBanner: TopBanner? = null

    @field:SerializedName("tools")
    val tools: ToolList? = null
}
