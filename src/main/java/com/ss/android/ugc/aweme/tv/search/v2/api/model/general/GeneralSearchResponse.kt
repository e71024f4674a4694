/*
 * Holds one page of general search results as parsed by Gson: the paging values cursor and
 * has_more, the result items, and the optional nil-result text, prevention banner and header
 * exposed through the misc-info interface.
 */
package com.ss.android.ugc.aweme.tv.search.v2.api.model.general

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.api.BaseResponse
import com.ss.android.ugc.aweme.discover.model.SearchHeader
import com.ss.android.ugc.aweme.tv.search.v2.data.api.model.misc.NewModeResponseSearchMiscInfo

class GeneralSearchResponse : BaseResponse(), NewModeResponseSearchMiscInfo {
    @field:SerializedName("cursor")
    val cursor = 0

    @field:SerializedName("has_more")
    val hasMore = false

    @field:SerializedName("backtrace")
    private val backtrace: String? = null

    @field:SerializedName("search_nil_text")
    override val searchNilText: LinkInfo? = null

    @field:SerializedName("suicide_prevent")
    override val suicidePrevent: ResultsBanner? = null

    @field:SerializedName("header")
    override val header: SearchHeader? = null

    /**
     * Each item keeps its raw type code. SearchResultItem.getItemType turns it into AWEME, USER or
     * null.
     */
    @field:SerializedName("data")
    val data: List<SearchResultItem>? = null
}
