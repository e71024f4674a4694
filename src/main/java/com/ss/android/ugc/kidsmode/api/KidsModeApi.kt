/*
 * Declares three calls under /tiktok/v1/kids/: a feed fetch, a settings fetch and a like commit.
 * Each one returns an RxJava Observable of its response type, and KidsDiggUploader obtains the
 * service through RetrofitServiceFactory.
 */
package com.ss.android.ugc.kidsmode.api

import com.bytedance.retrofit2.c.h_2
import com.bytedance.retrofit2.c.y
import com.bytedance.retrofit2.c.z
import com.ss.android.ugc.aweme.base.api.BaseResponse
import com.ss.android.ugc.kidsmode.model.KidsSettings
import io.reactivex.Observable
import tiktok.kids.proto.tiktok_v1_kids_feed_response

interface KidsModeApi {

    /**
     * The feed call takes a count, a pull type, a volume and the number of cached items, each
     * tagged with a name. Only the cached count is nullable.
     */
    @h_2(a = "/tiktok/v1/kids/feed/")
    @y(a = 2)
    fun fetchRecommendFeed(
        @z(a = "count") count: Int,
        @z(a = "pull_type") pullType: Int,
        @z(a = "volume") volume: Double,
        @z(a = "cached_item_num") cachedItemNum: Int?
    ): Observable<tiktok_v1_kids_feed_response>

    @h_2(a = "/tiktok/v1/kids/settings/")
    fun getKidsSettings(): Observable<KidsSettings>


    //点赞
    @h_2(a = "/tiktok/v1/kids/commit/item/digg/")
    fun diggAweme(
        @z(a = "aweme_id") awemeId: String?,
        @z(a = "type") type: Int
    ): Observable<BaseResponse>

}
