/*
 * Declares the follower and following list calls for one user. Both take the same user_id,
 * sec_user_id and max_time values and return an Observable. Paging is keyed by max_time rather
 * than a cursor and count. The results parse into FollowerListResponse and FollowingListResponse.
 */
package com.ss.android.ugc.aweme.tv.profilev2.api

import com.bytedance.retrofit2.c.h_2
import com.bytedance.retrofit2.c.z
import com.ss.android.ugc.aweme.tv.profile.api.FollowerListResponse
import com.ss.android.ugc.aweme.tv.profile.api.FollowingListResponse
import com.ss.android.ugc.aweme.tv.utils.ApiServiceFactory

import io.reactivex.Observable

/**
 * API to get user related lists.
 */
interface UserListAPI {

    /**
     * Get followers of a user
     */
    @h_2(a = "/tiktok/tv/follower/list/v1/")
    fun getFollowers(
        @z(a = "user_id") userId: String,
        @z(a = "sec_user_id") secUserId: String,
        @z(a = "max_time") maxTime: Long
    ): Observable<FollowerListResponse>

    /**
     * Get following of a user
     */
    @h_2(a = "/tiktok/tv/following/list/v1/")
    fun getFollowing(
        @z(a = "user_id") userId: String,
        @z(a = "sec_user_id") secUserId: String,
        @z(a = "max_time") maxTime: Long
    ): Observable<FollowingListResponse>

    /**
     * Declared after the methods, this holder asks ApiServiceFactory for a fresh implementation on
     * each getService call.
     */
    companion object Holder {
        fun getService(): UserListAPI = ApiServiceFactory.createService(UserListAPI::class.java)
    }
}
