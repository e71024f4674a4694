/*
 * Declares a single request that returns a FeedItemList asynchronously as a ListenableFuture. Each
 * of its six parameters is tagged with a string name: type, count, pull type, max and min cursor,
 * and cached item count.
 */
package com.ss.android.ugc.aweme.tv.settings.debug

import com.bytedance.retrofit2.c.h_2
import com.bytedance.retrofit2.c.y
import com.bytedance.retrofit2.c.z
import com.google.common.util.concurrent.ListenableFuture
import com.ss.android.ugc.aweme.feed.model.FeedItemList

interface TestApi {
    @h_2(a = "/tiktok/v1/kids/feed/")
    @y(a = 3)
    fun fetchRecommendFeedImmediate(
        @z(a = "type") type: Int,
        @z(a = "count") count: Int,
        @z(a = "pull_type") pullType: Int,
        @z(a = "max_cursor") max: Long,
        @z(a = "min_cursor") min: Long,
        @z(a = "cached_item_num") cachedItemNum: Int
    ): ListenableFuture<FeedItemList?>

    companion object
}
