package com.ss.android.ugc.aweme.tv.profilev2.api

import com.bytedance.retrofit2.c.h_2
import com.bytedance.retrofit2.c.z
import com.ss.android.ugc.aweme.feed.model.FeedItemList

import io.reactivex.Observable

/**
 * APIs related to Favorite tab
 */
interface FavoritesApi {
    /**
     * Empty companion with no getService, unlike the other API interfaces, so instances must be
     * obtained elsewhere.
     */
    companion object

    /**
     * Get videos from favorite tab in the user profile
     */
    @h_2(a = "/tv/video/favorite/")
    fun getFavoriteVideos(
        @z(a = "cursor") cursor: Int,
        @z(a = "count") count: Int
    ): Observable<FeedItemList>
}
