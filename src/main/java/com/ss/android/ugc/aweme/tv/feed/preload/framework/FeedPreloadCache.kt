/*
 * Implements FeedCacheManager by delegating to the feed-list cache, the on-disk video cache, the
 * player preload config and the cover preloader. Loading checks that the stored list exists and is
 * fresh before parsing it. Enabling and disabling both purge the stored list and its downloaded
 * videos. Settings-derived values are read lazily once and then kept, and an in-memory map records
 * the aids passed to removeAweme.
 */
package com.ss.android.ugc.aweme.tv.feed.preload.framework

import tasks.TaskRunner
import android.text.TextUtils
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.feed.model.FeedItemList
import com.ss.android.ugc.aweme.tv.exp.player.PlayerFlags
import com.ss.android.ugc.aweme.tv.exp.perf.FeedCacheExp
import com.ss.android.ugc.aweme.tv.feed.preload.framework.cache.disk.FeedVideoCache
import com.ss.android.ugc.aweme.tv.feed.preload.metrics.PreloadListener
import com.ss.android.ugc.aweme.tv.feed.utils.cache.AwemeIndexCache
import com.ss.android.ugc.aweme.thread.ThreadPools
import java.io.File

object FeedPreloadCache : FeedCacheManager {

    /**
     * Each lazy value is computed on first access and never refreshed; preloadSize and
     * refetchControl read back through settingsOf, so their first use also resolves settings.
     */
    private val settings by lazy(SettingsSupplier)
    private val preloadSize by lazy(PreloadSizeSupplier)
    private val refetchControl by lazy(RefetchControlSupplier)
    private val maxAgeMs by lazy(MaxAgeMsSupplier)

    /**
     * Only removeAweme writes this map, and it only ever stores true; it lives in memory only.
     */
    private val dedupedAids: MutableMap<String, Boolean> = mutableMapOf()

    private fun invokeSafely(function: () -> Unit) {
        function()
    }

    override fun recordScene(scene: String) {
        FeedCacheFetcher.fetchForScene(scene, refetchControl, this)
    }

    override fun recordEvent(event: String) {
        FeedCacheManager.FeedLogger.log("clear feed list cache")
        FeedListCache.clearFeedList("clearCache: $event")
    }

    override fun setEnabled(value: Boolean) {
        // Both branches purge the cached list and its videos: enabling does it on a background
        // executor, and disabling does it synchronously on the calling thread.
        when (value) {
            true -> {
                TaskRunner.call(
                    { invokeSafely(DuplicateCacheClearer) },
                    ThreadPools.backgroundExecutor(),
                )
            }
            false -> {
                DuplicateCacheClearer.invoke()
            }
        }
    }

    override fun loadCachedFeed(listener: PreloadListener): Pair<FeedItemList?, String?> {
        FeedCacheManager.FeedLogger.log("get feed list")
        // The checks run in order: missing cache, then stale cache (which is also cleared), then
        // parse; a null list after parsing is reported as a JSON error.
        return when {
            !FeedListCache.hasCache() -> {
                null to "cache not exist: ${FeedListCache.getLastClearedReason()}"
            }
            !FeedListCache.isFresh(maxAgeMs) -> {
                FeedListCache.clearFeedList("cache expired")
                null to "cache expired"
            }
            else -> {
                val start = System.currentTimeMillis()
                val feedList = FeedListCache.loadFeedList(listener)
                if (feedList == null) {
                    null to "json error"
                } else {
                    // Load time is recorded only after a successful parse, and the items are
                    // indexed before returning.
                    listener.recordLoadDuration(System.currentTimeMillis() - start)

                    AwemeIndexCache.cacheFeedItems(feedList)

                    feedList to null
                }
            }
        }
    }

    override fun preloadAwemeWithMode(aweme: Aweme?, withPlay: Boolean) {
        FeedCacheManager.FeedLogger.log("preload cover image")
        CoverPreloader.preloadCovers(aweme, withPlay)
    }

    override fun preloadAweme(aweme: Aweme?) {
        FeedCacheManager.FeedLogger.log("pre buffering video, preload size = $preloadSize")
        PlayerFlags.getVideoPreloadConfig().preload(aweme ?: return, preloadSize)
    }

    override fun isEnabled(): Boolean {
        return FeedListCache.hasCache()
    }

    override fun isAwemeValid(aweme: Aweme?): Boolean {
        if (aweme == null) return false
        // Under the new downloader, an aweme counts as valid only if it has a cached video;
        // otherwise any non-null aweme does.
        if (FeedCacheExp.useNewDownloader()) {
            return FeedVideoCache.hasCachedVideo(aweme.aid ?: return false)
        }
        return true
    }

    override fun isAwemeCached(aweme: Aweme?): Boolean {
        return runCatching {
            val isCovered = CoverPreloader.isCoverCached(aweme)
            FeedCacheManager.FeedLogger.log("isCoverCacheValid: $isCovered")
            isCovered
        }.getOrElse { false }
    }

    override fun cacheFeedList(feedItemList: FeedItemList?): Boolean {
        if (feedItemList == null) return false
        // Nothing is stored; the result is true only for a non-null list while the existing cache
        // is still fresh.
        if (!FeedListCache.isFresh(maxAgeMs)) return false
        return true
    }

    override fun getDownloadResult(aweme: Aweme?): Pair<Boolean, Long> {
        // Any exception yields (false, 0); the returns inside exit getDownloadResult itself, since
        // runCatching is inline.
        return runCatching {
            if (FeedCacheExp.useNewDownloader()) {
                val aid = aweme?.aid ?: return false to 0L
                val isTasked = FeedVideoCache.hasCachedVideo(aid)
                val path = FeedVideoCache.getCachedPath(aid) ?: return false to 0L
                val file = File(path)
                return if (!file.exists()) false to 0L else isTasked to file.length()
            }
            val size = PlayerFlags.getVideoPreloadConfig().getCachedSize(getVideoUrlKey(aweme))
            // On the old path, 0 bytes gives (false, 0), 500 bytes gives (false, 500), and 2048
            // bytes gives (true, 2048).
            when {
                size == 0L -> false to 0L
                size < 1024L -> false to size
                else -> true to size
            }
        }.getOrElse { false to 0L }
    }

    override fun getCachedBytes(aweme: Aweme): Long? {
        if (TextUtils.isEmpty(aweme.aid)) return null
        return FeedVideoCache.getLastModified(aweme.aid)
    }

    override fun isDownloaded(aweme: Aweme?): Boolean {
        if (aweme == null) return false
        return dedupedAids[aweme.aid] ?: false
    }

    override fun canPreload(aweme: Aweme?): Boolean {
        if (aweme == null) return false
        if (FeedCacheExp.useNewDownloader()) {
            return FeedVideoCache.hasCachedVideo(aweme.aid)
        }
        return false
    }

    override fun removeAweme(aweme: Aweme?) {
        // Requires a non-null aweme; marking its aid makes later isDownloaded calls return true.
        dedupedAids[aweme!!.aid] = true
    }

    override fun clearCache() {
        FeedCacheFetcher.startFetch()
    }

    /**
     * The argument is ignored; this returns the lazily loaded settings and is what the size and
     * refetch suppliers read.
     */
    fun settingsOf(feedPreloadCache: FeedPreloadCache) = settings

    private fun getVideoUrlKey(aweme: Aweme?): String? =
        if (aweme == null) "" else aweme.video.bitRate.first().urlKey
}
