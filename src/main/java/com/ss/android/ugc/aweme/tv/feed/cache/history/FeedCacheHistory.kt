package com.ss.android.ugc.aweme.tv.feed.cache.history

import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.tv.feed.preload.framework.cache.disk.FeedVideoCache

/**
 * Which videos the feed cache already holds, so the prefetcher can skip duplicates: a video
 * counts as cached once its file (named by the aweme id) is in the disk cache with content.
 */
class FeedCacheHistory private constructor() {
    fun isCached(aweme: Aweme?): Boolean {
        val aid = aweme?.aid ?: return false
        return FeedVideoCache.hasCachedVideo(aid)
    }

    companion object {
        private val shared by lazy { FeedCacheHistory() }

        @JvmStatic
        fun getInstance(): FeedCacheHistory = shared
    }
}
