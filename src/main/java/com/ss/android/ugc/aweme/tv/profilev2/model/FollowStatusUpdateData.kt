package com.ss.android.ugc.aweme.tv.profilev2.model

import com.ss.android.ugc.aweme.profile.model.User

/**
 * Follow status update of a user
 */
data class FollowStatusUpdateData(
    val user: User,
    val isFollowAction: Boolean
)
