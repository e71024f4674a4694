package com.ss.android.ugc.aweme.tv.feed.preload.framework

import com.ss.android.ugc.aweme.tv.feed.preload.framework.cache.disk.FeedVideoCache
import com.ss.android.ugc.aweme.tv.feed.preload.metrics.PreloadListener

/**
 * Deletes the downloaded videos of the cached feed list, then clears the list.
 */
object DuplicateCacheClearer : () -> Unit {
    private fun clearDuplicates() {
        // Videos are removed before the list is cleared, because the list says which aids to
        // delete. If no list loads, deletion is skipped but the clear still runs.
        FeedListCache.loadFeedList(PreloadListener.default)?.items?.forEach { aweme ->
            FeedVideoCache.removeFile(aweme.aid)
        }
        FeedListCache.clearFeedList("dedupe found, clear downloaded cache and videos.")
    }

    override fun invoke() = clearDuplicates()
}
