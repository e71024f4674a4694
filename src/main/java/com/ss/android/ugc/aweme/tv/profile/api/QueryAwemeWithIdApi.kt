/*
 * Declares the paged video lists for a profile: posted videos, liked videos, and a favorites list
 * that takes only a cursor and a count. Each returns FeedItemList. The posted and liked lists each
 * exist as a ListenableFuture method and an Observable method on the same path, and the holder's
 * getApi obtains the implementation through RetrofitServiceFactory.
 */
package com.ss.android.ugc.aweme.tv.profile.api

import com.bytedance.retrofit2.c.h_2
import com.bytedance.retrofit2.c.z
import com.google.common.util.concurrent.ListenableFuture
import com.ss.android.ugc.aweme.feed.model.FeedItemList
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import io.reactivex.Observable

interface QueryAwemeWithIdApi {
    companion object {
        val instance = QueryAwemeWithIdApiHolder.instance
    }

    /**
     * The parameter named max is the page size and is sent as count; the paging position travels
     * in max_cursor.
     */
    @h_2(a = "/aweme/v1/aweme/tv/post/")
    fun getPublishAweme(
        @z(a = "count") max: Int,
        @z(a = "user_id") userId: String,
        @z(a = "sec_user_id") secUserId: String,
        @z(a = "max_cursor") maxCursor: Long
    ): ListenableFuture<FeedItemList>

    @h_2(a = "/aweme/v1/aweme/tv/post/")
    fun getPublishAwemeV2(
        @z(a = "count") max: Int,
        @z(a = "user_id") userId: String,
        @z(a = "sec_user_id") secUserId: String,
        @z(a = "max_cursor") maxCursor: Long
    ): Observable<FeedItemList>

    @h_2(a = "/aweme/v1/aweme/tv/favorite/")
    fun getLikedAweme(
        @z(a = "count") max: Int,
        @z(a = "user_id") userId: String,
        @z(a = "sec_user_id") secUserId: String,
        @z(a = "max_cursor") maxCursor: Long
    ): Observable<FeedItemList>

    /**
     * This has the same path and parameters as getLikedAweme and differs only in returning a
     * ListenableFuture.
     */
    @h_2(a = "/aweme/v1/aweme/tv/favorite/")
    fun getLikedAwemeKidsMode(
        @z(a = "count") max: Int,
        @z(a = "user_id") userId: String,
        @z(a = "sec_user_id") secUserId: String,
        @z(a = "max_cursor") maxCursor: Long
    ): ListenableFuture<FeedItemList>

    /**
     * Unlike the other calls, this path has no trailing slash, sends no user ids, and pages with
     * cursor rather than max_cursor.
     */
    @h_2(a = "/tv/user/favorite")
    fun getUserFavoriteAweme(
        @z(a = "cursor") cursor: Long,
        @z(a = "count") count: Int
    ): Observable<FeedItemList>

    class QueryAwemeWithIdApiHolder private constructor() {
        companion object {
            val instance = QueryAwemeWithIdApiHolder()
        }

        fun getApi(): QueryAwemeWithIdApi =
            RetrofitServiceFactory.createService(QueryAwemeWithIdApi::class.java)
    }
}
