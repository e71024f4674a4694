/*
 * Declares the calls for a profile's collections, each returning an RxJava Observable of the
 * parsed body. getCollectionList pages through the user's collections by cursor and count, all
 * nullable. getVideosForCollection then takes a collectionId from one CollectionInfo and pages
 * that collection's videos as a FeedItemList.
 */
package com.ss.android.ugc.aweme.tv.profilev2.api

import com.bytedance.retrofit2.c.h_2
import com.bytedance.retrofit2.c.z
import com.ss.android.ugc.aweme.feed.model.FeedItemList
import com.ss.android.ugc.aweme.tv.profilev2.model.CollectionListResponse
import com.ss.android.ugc.aweme.tv.utils.ApiServiceFactory

import io.reactivex.Observable

/**
 * API to get video data for Profile v2
 */
interface CollectionsAPI {

    /**
     * Callers get an implementation here; ApiServiceFactory is asked on every call, so any reuse
     * is up to that factory.
     */
    companion object Holder {
        fun getService(): CollectionsAPI = ApiServiceFactory.createService(CollectionsAPI::class.java)
    }

    /**
     * Get user's collections
     */
    @h_2(a = "tv/video/collection")
    fun getCollectionList(
        @z(a = "cursor") cursor: Int?,
        @z(a = "count") count: Int?,
        @z(a = "needArchiveItemOrder") needArchiveItemOrder: Boolean?
    ): Observable<CollectionListResponse>

    /**
     * Get videos under specific collections
     */
    @h_2(a = "tv/video/collection/videos")
    fun getVideosForCollection(
        @z(a = "collection_id") collectionId: Long,
        @z(a = "cursor") cursor: Int,
        @z(a = "count") count: Int
    ): Observable<FeedItemList>
}
