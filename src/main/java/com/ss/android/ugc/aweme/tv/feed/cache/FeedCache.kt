package com.ss.android.ugc.aweme.tv.feed.cache

import com.ss.android.ugc.aweme.feed.model.Aweme

interface FeedCache {
    /**
     * In FeedCacheImpl the returned items are recorded as seen, so passing them again drops them
     * until clear().
     */
    fun filterUnseen(list: List<Aweme>): List<Aweme>
    fun isSeen(aweme: Aweme): Boolean
    fun clear()
}
