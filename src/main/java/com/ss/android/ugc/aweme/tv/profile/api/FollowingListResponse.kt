/*
 * Does the same mapping for the following list, reading the followings key instead of followers.
 * Gson fills the private fields, which stay 0, false and null when a key is absent, and the
 * overrides return them.
 */
package com.ss.android.ugc.aweme.tv.profile.api

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.tv.profile.viewmodel.UserCard

class FollowingListResponse : UserListResponse() {

    @SerializedName("min_time")
    private var minTime3: Long = 0

    @SerializedName("has_more")
    private var hasMore3 = false

    @SerializedName("followings")
    private var followings: MutableList<UserCard>? = null

    override val minTime: Long
        get() = minTime3

    override val hasMore: Boolean
        get() = hasMore3

    override val users: MutableList<UserCard>?
        get() = followings
}
