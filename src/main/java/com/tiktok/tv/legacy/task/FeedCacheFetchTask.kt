package com.tiktok.tv.legacy.task

import android.content.Context
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType
import com.ss.android.ugc.aweme.tv.exp.perf.FeedCacheExp
import com.ss.android.ugc.aweme.tv.feed.preload.framework.FeedPreloadCache
import com.ss.android.ugc.aweme.tv.feed.preload.framework.cache.FeedCacheDir
import com.ss.android.ugc.aweme.tv.feed.preload.framework.cache.disk.FeedVideoCache

/**
 * Reads the feed cache at launch so the first screen can use it before the network answers: the
 * index of the cached feed videos is rebuilt from the disk (videos already watched are left out),
 * and stale half-written downloads are removed. Then it fetches the feed cache for the next cold
 * start (a fresh first page, when the last fetch is older than the refetch interval). Nothing
 * happens while the feed cache is off (FeedCacheCleanupTask clears it then).
 */
class FeedCacheFetchTask : LegoTask {

    override fun type(): TaskType = TaskType.BACKGROUND

    override fun run(context: Context?) {
        context ?: return
        if (!FeedCacheExp.isFeedCacheEnabled()) return
        FeedCacheDir.clearExpiredTempFiles(false)
        FeedVideoCache.refreshIndex()
        FeedPreloadCache.recordScene("launch")
    }
}
