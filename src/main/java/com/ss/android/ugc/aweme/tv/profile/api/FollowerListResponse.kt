/*
 * Maps the follower list reply onto UserListResponse: Gson fills the private min_time, has_more
 * and followers fields, and the overrides expose them. A missing key leaves 0, false or null.
 */
package com.ss.android.ugc.aweme.tv.profile.api

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.tv.profile.viewmodel.UserCard

class FollowerListResponse : UserListResponse() {

    @SerializedName("min_time")
    private var minTime2: Long = 0

    @SerializedName("has_more")
    private var hasMore2 = false

    @SerializedName("followers")
    private var followers: MutableList<UserCard>? = null

    override val minTime: Long
        get() = minTime2

    override val hasMore: Boolean
        get() = hasMore2

    override val users: MutableList<UserCard>?
        get() = followers
}
