/*
 * Gson model for a banner's tool list, which is a list of wrapped SearchInfo entries.
 */
package com.ss.android.ugc.aweme.tv.search.v2.api.model.general

import com.google.gson.annotations.SerializedName

class ToolList {
    @field:SerializedName("list")
    val list: List<SearchInfoWrapper>? = null
}
