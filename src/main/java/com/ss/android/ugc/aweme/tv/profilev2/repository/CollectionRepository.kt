package com.ss.android.ugc.aweme.tv.profilev2.repository

import com.ss.android.ugc.aweme.feed.model.FeedItemList
import com.ss.android.ugc.aweme.tv.profilev2.model.CollectionListResponse
import com.ss.android.ugc.aweme.tv.profilev2.api.CollectionsAPI
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import io.reactivex.Observable

/**
 * Repository for collection-related network requests.
 */
class CollectionRepository private constructor() {

    private val collectionsApi: CollectionsAPI = CollectionsAPI.Holder.getService()

    /**
     * Fetch collection list
     *
     * @param cursor Current page cursor
     * @param pageSize Number of items per page
     * @param isFirstLoad Whether this is the first load
     * @return Observable of CollectionListResponse
     */
    fun fetchCollectionList(
        cursor: Long,
        pageSize: Int = DEFAULT_PAGE_SIZE,
        isFirstLoad: Boolean = true
    ): Observable<CollectionListResponse> {
        // The cursor is converted to Int before the call. The result is delivered on the threads
        // chosen by RetrofitServiceFactory.schedulers().
        return collectionsApi.getCollectionList(
            cursor.toInt(),
            pageSize,
            isFirstLoad
        ).compose(RetrofitServiceFactory.schedulers())
    }

    /**
     * Fetch videos for a specific collection
     *
     * @param collectionId Collection ID
     * @param cursor Current page cursor
     * @param pageSize Number of items per page
     * @return Observable of FeedItemList
     */
    fun fetchVideosForCollection(
        collectionId: Long,
        cursor: Long,
        pageSize: Int = DEFAULT_PAGE_SIZE
    ): Observable<FeedItemList> {
        return collectionsApi.getVideosForCollection(
            collectionId,
            cursor.toInt(),
            pageSize
        ).compose(RetrofitServiceFactory.schedulers())
    }

    companion object {
        /**
         * This page size is used when a caller passes none, by both fetch methods.
         */
        const val DEFAULT_PAGE_SIZE = 10
        
        /**
         * Volatile makes an instance written by one thread visible to readers that take the fast
         * path without the lock.
         */
        @Volatile
        private var instance: CollectionRepository? = null

        /**
         * Double-checked locking. The first read skips the lock once an instance exists. The
         * second check inside synchronized stops two threads that both saw null from each building
         * an instance.
         */
        fun getInstance(): CollectionRepository {
            return instance ?: synchronized(this) {
                instance ?: CollectionRepository().also { instance = it }
            }
        }
    }
}
