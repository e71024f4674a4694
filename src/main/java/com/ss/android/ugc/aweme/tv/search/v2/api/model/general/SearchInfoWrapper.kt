/*
 * Gson wrapper that nests one SearchInfo under the "info" key of each tool entry.
 */
package com.ss.android.ugc.aweme.tv.search.v2.api.model.general

import com.google.gson.annotations.SerializedName

class SearchInfoWrapper {
    @field:SerializedName("info")
    val info: SearchInfo? = null
}
