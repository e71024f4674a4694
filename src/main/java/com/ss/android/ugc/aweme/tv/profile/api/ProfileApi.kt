/*
 * Declares profile lookups for the signed-in user and for another user by sec_user_id, each in a
 * ListenableFuture form and an Observable form that share one path. They are reached through a
 * holder singleton whose getApi calls RetrofitServiceFactory.createService on every call.
 */
package com.ss.android.ugc.aweme.tv.profile.api

import com.bytedance.retrofit2.c.h_2
import com.bytedance.retrofit2.c.z
import com.google.common.util.concurrent.ListenableFuture
import com.ss.android.ugc.aweme.tv.profile.fragment.user.UserResponse
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import io.reactivex.Observable

interface ProfileApi {
    companion object {
        val instance = ProfileApiHolder.instance
    }

    /**
     * The teenageMode argument is sent as address_book_access, and ProfileRepository passes "1" or
     * "2" there; from may be null here but not in the other-user calls.
     */
    @h_2(a = "/aweme/v1/tv/user/profile/self/")
    fun getCurUser(
        @z(a = "address_book_access") teenageMode: String,
        @z(a = "from") from: String?
    ): ListenableFuture<UserResponse>

    @h_2(a = "/aweme/v1/tv/user/profile/self/")
    fun getCurUserV2(
        @z(a = "address_book_access") teenageMode: String,
        @z(a = "from") from: String?
    ): Observable<UserResponse>

    /**
     * Although the parameter is named userId, it is sent as sec_user_id, so callers must pass the
     * sec uid, as ProfileRepository does with user.secUid.
     */
    @h_2(a = "/aweme/v1/tv/user/profile/other/")
    fun getOtherUser(
        @z(a = "sec_user_id") userId: String,
        @z(a = "address_book_access") teenageMode: String,
        @z(a = "from") from: String
    ): ListenableFuture<UserResponse>

    @h_2(a = "/aweme/v1/tv/user/profile/other/")
    fun getOtherUserV2(
        @z(a = "sec_user_id") userId: String,
        @z(a = "address_book_access") teenageMode: String,
        @z(a = "from") from: String
    ): Observable<UserResponse>

    class ProfileApiHolder private constructor() {
        companion object {
            val instance = ProfileApiHolder()
        }

        fun getApi(): ProfileApi =
            RetrofitServiceFactory.createService(ProfileApi::class.java)
    }
}
