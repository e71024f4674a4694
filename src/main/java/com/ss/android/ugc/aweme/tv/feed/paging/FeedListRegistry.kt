/*
 * Keeps one feed instance per type and key, so repeated lookups share state. Both getters return
 * the same instance, typed to a different interface, and remove drops it so the next lookup builds
 * a fresh one.
 */
package com.ss.android.ugc.aweme.tv.feed.paging

import com.ss.android.ugc.aweme.tv.feed.api.AwemeFlowApi
import com.ss.android.ugc.aweme.tv.feed.api.AwemeListApi
import com.ss.android.ugc.aweme.tv.feed.utils.LoopStatusProvider

/**
 * FeedList管理器，有利于持久化和读取FeedList实例
 */
object FeedListRegistry {

    /**
     * Keyed by the output of buildKey; entries leave only through remove.
     */
    private val feedLists: MutableMap<String, BaseFeedList> = mutableMapOf()

    fun getListFeed(type: FeedListType, key: String? = null): AwemeListApi? {
        return getOrCreateFeed(type, key) as AwemeListApi?
    }

    fun getFlowFeed(type: FeedListType, key: String? = null): AwemeFlowApi? {
        return getOrCreateFeed(type, key) as AwemeFlowApi?
    }

    /**
     * DEFAULT always yields null and is never stored. CHALLENGE and CATEGORY build a
     * DiscoverPagingSource or a FeedPagingSource on first use. A null key always throws, because a
     * keyless entry is never created.
     */
    private fun getOrCreateFeed(type: FeedListType, key: String?): BaseFeedList? {
        val feedKey = buildKey(type, key)
        return when (type) {
            FeedListType.DEFAULT -> null
            FeedListType.CHALLENGE -> {
                if (feedLists[feedKey] == null) {
                    if (key == null) {
                        throw IllegalArgumentException("CHALLENGE tag must be combined with an ID to generate an instance")
                    }
                    feedLists[feedKey] = DiscoverPagingSource(key)
                }
                feedLists[feedKey]
            }

            FeedListType.CATEGORY -> {
                if (feedLists[feedKey] == null) {
                    if (key == null) {
                        throw IllegalArgumentException("Category tag must be combined with an categoryKey to generate an instance")
                    }
                    // The source reads the loop setting from the store at each request.
                    feedLists[feedKey] = FeedPagingSource(key, LoopStatusProvider.provider)
                }
                feedLists[feedKey]
            }
        }
    }

    fun remove(type: FeedListType, key: String?) {
        val feedKey = buildKey(type, key)
        feedLists.remove(feedKey)
    }

    /**
     * Example: CATEGORY with tag abc gives CATEGORY_abc, and a null tag gives just CATEGORY.
     */
    private fun buildKey(type: FeedListType, tag: String?): String {
        return if (tag == null) {
            type.name
        } else {
            "${type.name}_$tag"
        }
    }
}
