/*
 * Gives the shared shape of the follower and following list replies; each subclass overrides every
 * property with its own Gson-filled field.
 */
package com.ss.android.ugc.aweme.tv.profile.api

import com.ss.android.ugc.aweme.base.api.BaseResponse
import com.ss.android.ugc.aweme.tv.profile.viewmodel.UserCard

abstract class UserListResponse : BaseResponse() {
    open val minTime: Long = 0

    open val hasMore: Boolean = false

    open val users: List<UserCard>? = null
}
