/*
 * Declares the TV feed endpoints: category, follow and recommend feed pages, plus digg and dislike
 * calls on a single item. Each parameter is sent under the name given in its annotation. All
 * methods except fetchRecommendFeedImmediateSync return a Guava ListenableFuture, which the caller
 * waits on or chains.
 */
package com.ss.android.ugc.aweme.tv.feed.api

import com.bytedance.retrofit2.b_2
import com.bytedance.retrofit2.c.f_2
import com.bytedance.retrofit2.c.g_2
import com.bytedance.retrofit2.c.h_2
import com.bytedance.retrofit2.c.t
import com.bytedance.retrofit2.c.y
import com.bytedance.retrofit2.c.z
import com.google.common.util.concurrent.ListenableFuture
import com.ss.android.ugc.aweme.base.api.BaseResponse
import com.ss.android.ugc.aweme.feed.model.FeedItemList

interface FeedApi {
    /**
     * Category pages use a single cursor, while the follow and recommend feeds send a max_cursor
     * and min_cursor pair. experimentGroup defaults to true, so callers may omit it.
     */
    @h_2(a = "/tiktok/tv/category/feed/v1/")
    @y(a = 3)
    fun fetchCategoryFeedImmediate(
        @z(a = "count") count: Int,
        @z(a = "category") categoryKey: String?,
        @z(a = "pull_type") pullType: Int,
        @z(a = "cursor") cursor: Long,
        @z(a = "personalization_enabled") personalizationEnabled: Boolean,
        @z(a = "experimentGroup") experiment: Boolean = true,
        @z(a = "age_gate_personalization") ageGatePersonalization: Boolean
    ): ListenableFuture<FeedItemList>

    /**
     * Sends the item id together with type and channel_id values chosen by the caller.
     */
    @h_2(a = "/aweme/v1/commit/item/digg/")
    fun diggItem(
        @z(a = "aweme_id") awemeId: String?,
        @z(a = "type") type: Int,
        @z(a = "channel_id") channelId: Int
    ): ListenableFuture<BaseResponse>

    /**
     * The item id travels as its own parameter, while any extra values go through the fields map,
     * whose values may be null.
     */
    @g_2
    @t(a = "/aweme/v1/commit/dislike/item/")
    fun disLikeAweme(
        @z(a = "aweme_id") awemeId: String?,
        @f_2 fields: Map<String, String?>
    ): ListenableFuture<BaseResponse>

    @h_2(a = "/aweme/v1/tv/follow/feed/")
    @y(a = 3)
    fun fetchFollowFeedImmediate(
        @z(a = "type") type: Int,
        @z(a = "count") count: Int,
        @z(a = "pull_type") pullType: Int,
        @z(a = "max_cursor") maxCursor: Long,
        @z(a = "min_cursor") minCursor: Long,
        @z(a = "isLooping") isLooping: Boolean,
        @z(a = "personalization_enabled") personalizationEnabled: Boolean
    ): ListenableFuture<FeedItemList>

    @h_2(a = "/aweme/v1/tv/feed/")
    @y(a = 3)
    fun fetchRecommendFeedImmediate(
        @z(a = "type") type: Int,
        @z(a = "count") count: Int,
        @z(a = "pull_type") pullType: Int,
        @z(a = "max_cursor") maxCursor: Long,
        @z(a = "min_cursor") minCursor: Long,
        @z(a = "isLooping") isLooping: Boolean,
        @z(a = "personalization_enabled") personalizationEnabled: Boolean,
        @z(a = "age_gate_personalization") ageGatePersonalization: Boolean
    ): ListenableFuture<FeedItemList>

    /**
     * Uses the same path and parameters as fetchRecommendFeedImmediate; only the return type
     * differs, b_2 instead of a future.
     */
    @h_2(a = "/aweme/v1/tv/feed/")
    @y(a = 3)
    fun fetchRecommendFeedImmediateSync(
        @z(a = "type") type: Int,
        @z(a = "count") count: Int,
        @z(a = "pull_type") pullType: Int,
        @z(a = "max_cursor") maxCursor: Long,
        @z(a = "min_cursor") minCursor: Long,
        @z(a = "isLooping") isLooping: Boolean,
        @z(a = "personalization_enabled") personalizationEnabled: Boolean,
        @z(a = "age_gate_personalization") ageGatePersonalization: Boolean
    ): b_2<FeedItemList>

    companion object
}
