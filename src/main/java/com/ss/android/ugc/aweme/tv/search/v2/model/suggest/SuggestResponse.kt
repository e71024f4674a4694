/*
 * Gson model of a suggestion reply, holding a list of suggestions that may be null.
 */
package com.ss.android.ugc.aweme.tv.search.v2.model.suggest

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.api.BaseResponse

class SuggestResponse : BaseResponse() {

    @SerializedName("sug_list")
    val suggestList: List<SuggestItem>? = null
}
