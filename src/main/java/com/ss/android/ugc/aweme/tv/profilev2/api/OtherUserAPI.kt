/*
 * Declares the calls a screen showing another user needs, each returning an Observable. getUser
 * loads that user's profile by sec_user_id. follow sends a type string to the follow endpoint and
 * returns the resulting FollowStatus. block sends both ids with an integer block type and source.
 * Callers that omit channel_id on follow send "3", the Kotlin default. An implementation comes
 * from Holder.getService.
 */
package com.ss.android.ugc.aweme.tv.profilev2.api

import com.bytedance.retrofit2.c.h_2
import com.bytedance.retrofit2.c.z
import com.ss.android.ugc.aweme.profile.model.BlockStruct
import com.ss.android.ugc.aweme.profile.model.FollowStatus
import com.ss.android.ugc.aweme.tv.profile.fragment.user.UserResponse
import com.ss.android.ugc.aweme.tv.utils.ApiServiceFactory

import io.reactivex.Observable

/**
 * Api to get a user's data from other user screens
 */
interface OtherUserAPI {

    /**
     * getService asks ApiServiceFactory for an implementation on every call, so nothing is cached
     * in this holder; keep the result if it should be reused.
     */
    companion object Holder {
        fun getService(): OtherUserAPI = ApiServiceFactory.createService(OtherUserAPI::class.java)
    }

    /**
     * Get a user's data based on it's sec_user_id
     */
    @h_2(a = "/aweme/v1/tv/user/profile/other/")
    fun getUser(
        @z(a = "sec_user_id") secUserId: String,
        @z(a = "address_book_access") addressBookAccess: String,
        @z(a = "from") from: String
    ): Observable<UserResponse>

    /**
     * Toggle follow a user
     */
    @h_2(a = "/aweme/v1/commit/follow/user/")
    fun follow(
        @z(a = "sec_user_id") secUserId: String,
        @z(a = "type") type: String,
        @z(a = "channel_id") channelId: String = "3"
    ): Observable<FollowStatus>

    /**
     * Block a user
     */
    @h_2(a = "/aweme/v1/user/block/")
    fun block(
        @z(a = "user_id") userId: String,
        @z(a = "sec_user_id") secUserId: String,
        @z(a = "block_type") blockType: Int,
        @z(a = "source") source: Int,
    ): Observable<BlockStruct>
}
