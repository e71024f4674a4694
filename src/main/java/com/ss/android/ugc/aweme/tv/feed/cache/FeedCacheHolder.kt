/*
 * Hands out the single FeedCacheImpl object as the FeedCache to use.
 */
package com.ss.android.ugc.aweme.tv.feed.cache

internal object FeedCacheHolder {
    @JvmStatic
    fun getFeedCache(): FeedCache = FeedCacheImpl
}
