/*
 * Gson model for one user in search results. It pairs the user's profile with a list of Aweme
 * items, and its type code is private and unread here.
 */
package com.ss.android.ugc.aweme.tv.search.v2.api.model.general

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.profile.model.User

class UserResultItem {
    @field:SerializedName("type")
    private val type = 0

    @field:SerializedName("user_info")
    val userInfo: User? = null

    @field:SerializedName("items")
    val items: List<Aweme>? = null
}
