/*
 * Immutable data holder for a follow request; the three String fields may be null.
 */
package com.ss.android.ugc.aweme.userservice.api

data class FollowRequestParam(
        val userId: String?,
        val secUserId: String?,
        val type: Int,
        val channelId: Int,
        val from: Int,
        val itemId: String?,
        val fromPreviousPage: Int
) {


}
