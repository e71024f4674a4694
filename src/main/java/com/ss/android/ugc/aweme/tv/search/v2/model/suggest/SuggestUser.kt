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

    // The request a rich suggestion carries: a non-empty extra key marks it, and the keyword,
    // scope, explicit flag ("1" on) and session id form the search it submits.
    @SerializedName("extra_key")
    val extraKey: String? = null

    @SerializedName("keyword")
    val keyword: String? = null

    @SerializedName("scope")
    val scope: String? = null

    @SerializedName("explicit")
    val explicit: String? = null

    @SerializedName("session_id")
    val sessionId: String? = null
}
