/*
 * Declares two request endpoints of a comment service: each method binds its arguments to named
 * request parameters under a fixed path. diggComment returns an RxJava Observable, while
 * fetchCommentListV2 returns a nullable ListenableFuture that the repository blocks on. The final
 * cacheRequestState argument is typed Any, so any object can be passed through.
 */
package com.ss.android.ugc.aweme.tv.comment.api

import com.bytedance.retrofit2.c.d_2
import com.bytedance.retrofit2.c.h_2
import com.bytedance.retrofit2.c.z
import com.google.common.util.concurrent.ListenableFuture
import com.ss.android.ugc.aweme.comment.model.BaseCommentResponse
import com.ss.android.ugc.aweme.comment.model.CommentItemList
import io.reactivex.Observable

interface CommentApi {

    @h_2(a = "/aweme/v1/tv/comment/digg/")
    fun diggComment(
        @z(a = "cid") cid: String,
        @z(a = "aweme_id") id: String,
        @z(a = "digg_type") type: Int,
        @z(a = "channel_id") channelId: Int
    ): Observable<BaseCommentResponse>

    /**
     * CommentRepository calls get() on this future and treats a null future or a null result as an
     * empty page.
     */
    @h_2(a = "/aweme/v2/tv/comment/list/")
    fun fetchCommentListV2(
        @z(a = "aweme_id") awemeId: String,
        @z(a = "cursor") cursor: Long,
        @z(a = "count") count: Int,
        @z(a = "insert_ids") insertIds: String,
        @z(a = "address_book_access") chinaAuthorizedCode: Int?,
        @z(a = "forward_page_type") commentSource: Int,
        @z(a = "ad_creative_id") creativeId: Long?,
        @z(a = "channel_id") channelId: Int,
        @z(a = "hotsoon_filtered_count") hotsoonFilterCount: Int,
        @z(a = "hotsoon_has_more") hotsoonHasMore: Int,
        @z(a = "is_non_personalized") isNonPersonalized: Boolean,
        @d_2 cacheRequestState: Any
    ): ListenableFuture<CommentItemList>?
}
