package com.ss.android.ugc.aweme.tv.search.v2.model.suggest

import com.google.gson.annotations.SerializedName

/**
 * All values are kept as strings, ids included, and each stays null when its key is absent.
 */
class SuggestUser {
    @SerializedName("sug_user_id")
    val userId: String? = null

    @SerializedName("rich_sug_avatar_uri")
    val avatarUri: String? = null

    @SerializedName("relation_type")
    val relationType: String? = null

    @SerializedName("rich_sug_user_type")
    val userType: String? = null

    @SerializedName("sug_uniq_id")
    val uniqId: String? = null
}
