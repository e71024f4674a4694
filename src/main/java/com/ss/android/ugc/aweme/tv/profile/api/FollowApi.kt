/*
 * Declares the follow call in Observable and ListenableFuture forms, plus the follower and
 * following list calls. followUser wraps the Observable follow call: it first reads the previous
 * page name through MainTvActivity.activityReference and the current video from
 * CurrentAwemeHolder. It then picks one of two EventLogger reports from the ids in
 * FollowEventParams, and returns the request with RetrofitServiceFactory.schedulers() composed on.
 * The event is logged when followUser is called, before anything subscribes, so it is recorded
 * even if the request later fails or is never subscribed.
 */
package com.ss.android.ugc.aweme.tv.profile.api

import com.bytedance.retrofit2.c.aa
import com.bytedance.retrofit2.c.h_2
import com.bytedance.retrofit2.c.z
import com.google.common.util.concurrent.ListenableFuture
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.profile.model.FollowStatus
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import io.reactivex.Observable
import java.io.Serializable

interface FollowApi {
    companion object {
        val instance = FollowApiHolder.instance
    }

    /**
     * The type is sent as a string, and followUser passes "1" to follow and "0" to unfollow;
     * channel_id is "3" unless a caller overrides it.
     */
    @h_2(a = "/aweme/v1/commit/follow/user/")
    fun follow(
        @z(a = "sec_user_id") secUserId: String,
        @z(a = "type") type: String,
        @z(a = "channel_id") channelId: String = "3"
    ): Observable<FollowStatus>

    /**
     * This uses the same path, but the caller builds the whole parameter map, so no default
     * channel_id or type is added here.
     */
    @h_2(a = "/aweme/v1/commit/follow/user/")
    fun follow(
        @aa params: Map<String, String>
    ): ListenableFuture<FollowStatus>

    /**
     * max_time is sent exactly as given, and the reply's minTime and hasMore are left for the
     * caller to use when paging; getFollowing works the same way.
     */
    @h_2(a = "/tiktok/tv/follower/list/v1/")
    fun getFollower(
        @z(a = "user_id") userId: String,
        @z(a = "sec_user_id") secUserId: String,
        @z(a = "max_time") maxTime: Long
    ): Observable<FollowerListResponse>

    @h_2(a = "/tiktok/tv/following/list/v1/")
    fun getFollowing(
        @z(a = "user_id") userId: String,
        @z(a = "sec_user_id") secUserId: String,
        @z(a = "max_time") maxTime: Long
    ): Observable<FollowingListResponse>

    class FollowApiHolder private constructor() {
        companion object {
            val instance = FollowApiHolder()
        }

        fun getApi(): FollowApi =
            RetrofitServiceFactory.createService(FollowApi::class.java)

        fun followUser(
            user: User,
            isFollow: Boolean,
            params: FollowEventParams
        ): Observable<FollowStatus> {
            // The page name falls back to an empty string when there is no activity or fragment,
            // or when the logger returns null.
            val pre = EventLogger.getPreviousPageName2(
                MainTvActivity.activityReference.get()?.currentFragment
            ) ?: ""
            // This is null when no video is current, and it is handed to the logger unchanged.
            val aweme = MainTvActivity.CurrentAwemeHolder.awemeLiveData?.value
            // The source video's group and author ids are logged whenever either of them is known
            when {
                // With group id "" and author id "42", the inner else runs and the group id is
                // sent as "". Only when both ids are null or empty does the plain report run,
                // which is the only one that carries searchResultCategory.
                params.enterFromAwemeGroupId.isNullOrEmpty() -> {
                    if (params.enterFromAwemeAuthorId.isNullOrEmpty()) {
                        EventLogger.reportFollowAction(
                            aweme,
                            isFollow,
                            params.enterFrom,
                            params.enterMethod,
                            AccountService2.userService().curUserId,
                            user.uid,
                            pre,
                            params.searchResultCategory
                        )
                    } else {
                        EventLogger.reportFollowActionWithAuthor(
                            aweme,
                            isFollow,
                            params.enterFrom,
                            params.enterMethod,
                            AccountService2.userService().curUserId,
                            user.uid,
                            pre,
                            params.enterFromAwemeGroupId ?: "",
                            params.enterFromAwemeAuthorId ?: ""
                        )
                    }
                }
                else -> EventLogger.reportFollowActionWithAuthor(
                    aweme,
                    isFollow,
                    params.enterFrom,
                    params.enterMethod,
                    AccountService2.userService().curUserId,
                    user.uid,
                    pre,
                    params.enterFromAwemeGroupId ?: "",
                    params.enterFromAwemeAuthorId ?: ""
                )
            }
            // isFollow true sends type "1" and false sends "0"; channel_id keeps its default "3".
            return getApi().follow(user.secUid, if (isFollow) "1" else "0")
                .compose(RetrofitServiceFactory.schedulers())
        }

        // Both source-video ids default to null, which selects the plain report unless at least
        // one of them is set. The class implements Serializable, so instances can go through Java
        // serialization.
        data class FollowEventParams(
            val enterFrom: String,
            val enterMethod: String,
            val searchResultCategory: String? = null,
            val enterFromAwemeGroupId: String? = null,
            val enterFromAwemeAuthorId: String? = null
        ) : Serializable
    }
}
