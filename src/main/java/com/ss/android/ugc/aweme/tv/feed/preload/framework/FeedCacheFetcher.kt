package com.ss.android.ugc.aweme.tv.feed.preload.framework

import com.ss.android.ugc.aweme.thread.ThreadPools
import com.ss.android.ugc.aweme.tv.exp.perf.FeedCacheExp
import com.ss.android.ugc.aweme.tv.feed.preload.framework.cache.FeedCacheDownloader
import com.ss.android.ugc.aweme.tv.feed.preload.framework.cache.FeedPrefetcher
import com.ss.android.ugc.aweme.tv.feed.preload.metrics.LastFetchStore
import java.util.concurrent.atomic.AtomicBoolean
import tasks.TaskRunner

/**
 * Fills the feed cache for the next cold start: fetches a fresh first feed page (FeedPrefetcher),
 * stores it (FeedListCache) and, with the new downloader, downloads its videos. A scene the app
 * records (leaving, going to the background) starts a fetch when the last one is older than the
 * refetch interval; only one fetch runs at a time.
 */
object FeedCacheFetcher {
    private val running = AtomicBoolean(false)

    @JvmStatic
    fun fetchForScene(scene: String, refetchControlMs: Long, manager: FeedCacheManager) {
        FeedCacheManager.log("scene: $scene")
        if (!FeedCacheExp.isFeedCacheEnabled()) return
        val sinceLast = System.currentTimeMillis() - LastFetchStore.lastFetch()
        if (LastFetchStore.lastFetch() > 0 && sinceLast < refetchControlMs && manager.isEnabled()) {
            FeedCacheManager.log("skip fetch for $scene: last fetch ${sinceLast}ms ago")
            return
        }
        startFetch()
    }

    /** Fetches on a background thread, whatever the age of the cache. */
    @JvmStatic
    fun startFetch() {
        if (!running.compareAndSet(false, true)) return
        TaskRunner.call({ fetch() }, ThreadPools.backgroundExecutor())
    }

    private fun fetch() {
        try {
            val feed = FeedPrefetcher.prefetch(null)
            if (feed == null || feed.size() == 0) {
                FeedCacheManager.log("fetch for cache: no feed")
                return
            }
            FeedItemListTransformer.transform(feed, 1)
            FeedListCache.saveFeedList(feed)
            LastFetchStore.markFetch()
            if (FeedCacheExp.useNewDownloader()) {
                val downloader = FeedCacheDownloader()
                feed.items.forEach { downloader.download(it) }
            }
            FeedCacheManager.log("fetch for cache: saved ${feed.size()} awemes")
        } catch (t: Throwable) {
            FeedCacheManager.log("fetch for cache failed: ${t.message}")
        } finally {
            running.set(false)
        }
    }
}
