/*
 * Gson model for one search result. It may carry a video in item or aweme_info and a list of user
 * results, and its raw type code is private.
 */
package com.ss.android.ugc.aweme.tv.search.v2.api.model.general

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.feed.model.Aweme

class SearchResultItem {
    @field:SerializedName("type")
    private val type = 0

    @field:SerializedName("item")
    val item: Aweme? = null

    @field:SerializedName("aweme_info")
    val awemeInfo: Aweme? = null

    @field:SerializedName("user_list")
    val userList: List<UserResultItem>? = null

    /**
     * Resolves the type code through SearchItemType.fromValue. When the JSON has no type, the code
     * stays at its initial 0 and this returns null.
     */
    fun getItemType(): SearchItemType? {
        return SearchItemType.fromValue(type)
    }
}
