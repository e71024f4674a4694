/*
 * Response of the history get call: the base response fields plus the saved query strings, null
 * when the key is absent.
 */
package com.ss.android.ugc.aweme.tv.search.v2.api.model.history

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.api.BaseResponse

class SearchHistoryResponse : BaseResponse() {
    @field:SerializedName("search_history")
    val searchHistory: List<String>? = null
}
