/*
 * Records which response each Aweme object came from (its request or log id) and its position in
 * that response. Entries are keyed by the object's identity hash code, and a weak reference to the
 * object is stored under the same key. A lookup therefore succeeds only for the exact instance
 * that was cached. Nothing in this object removes entries.
 */
package com.ss.android.ugc.aweme.tv.feed.utils.cache

import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.feed.model.FeedItemList
import com.ss.android.ugc.aweme.tv.search.v1.results.api.SearchFeedResponse
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * 用于缓存aweme在feed or 搜索结果中的位置
 */
object AwemeIndexCache {
    private val cache = ConcurrentHashMap<Int, AwemeWrapper>()

    /**
     * Weak references mean the cache does not keep an Aweme reachable; getAwemeIndex compares
     * against them.
     */
    private val owners = ConcurrentHashMap<Int, WeakReference<Aweme>>()

    private fun put(aweme: Aweme, wrapper: AwemeWrapper) {
        // Both maps are written under the same key, so a later put for an object with a colliding
        // hash overwrites both.
        val key = aweme.identityKey
        owners[key] = WeakReference(aweme)
        cache[key] = wrapper
    }

    /**
     * add awemes of an api response into cache
     */
    @JvmStatic
    fun cacheFeedItems(itemList: FeedItemList) {
        val requestId = itemList.requestId
        itemList.items.forEachIndexed { index, aweme ->
            put(aweme, AwemeWrapper(requestId, index))
        }
    }

    /**
     * add awemes of search response into cache
     */
    @JvmStatic
    fun cacheSearchResults(response: SearchFeedResponse) {
        val items = response.data ?: return
        // Counts only awemes actually cached, across all items; items [type 1, type 4 with two
        // videos, type 1] give indexes 0, 1, 2, 3.
        var index = 0
        for (item in items) {
            // type 1 carries a single aweme, type 4 carries a list of awemes
            if (item.type == 1) {
                val aweme = item.awemeInfo ?: continue
                put(aweme, AwemeWrapper(response.extra.logid, index++))
            } else if (item.type == 4) {
                val userList = item.userList
                // Only a userList with exactly one entry is read; a null or multi-entry list skips
                // the item.
                if (userList?.size == 1) {
                    val awemesFromVideoTab = userList[0].items ?: continue
                    for (awemeFromVideoTab in awemesFromVideoTab) {
                        // The null check runs before index++, so a null entry does not use up an
                        // index.
                        put(awemeFromVideoTab ?: continue, AwemeWrapper(response.extra.logid, index++))
                    }
                }
            }
        }
    }

    /**
     * return null if aweme not exists in cache
     */
    fun getAwemeIndex(aweme: Aweme): AwemeWrapper? {
        val key = aweme.identityKey
        // Returns null when the referent was collected or is a different object with the same hash
        // code.
        if (owners[key]?.get() !== aweme) return null
        return cache[key]
    }

    private val Aweme.identityKey: Int
        get() = System.identityHashCode(this)
}
