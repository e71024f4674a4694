/*
 * Startup task that empties the feed cache when the feed-cache experiment is off. When the
 * experiment is on and the new downloader is used, it schedules a later idle pass that trims the
 * cache. A BOOT_FINISH run queues a copy of itself as an IDLE task after 40 seconds, and the IDLE
 * run calls cleanCache.
 */
package com.ss.android.ugc.aweme.tv.feed.preload.task

import android.content.Context
import bolts.Task
import com.ss.android.ugc.aweme.lego.LegoManager
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType
import com.ss.android.ugc.aweme.tv.exp.perf.FeedCacheExp
import com.ss.android.ugc.aweme.tv.feed.preload.framework.cache.FeedCacheAccess
import com.ss.android.ugc.aweme.tv.feed.preload.framework.cache.FeedCacheManager

class FeedCacheCleanupTask(
    private val workType: TaskType = TaskType.BOOT_FINISH,
    private val fromColdBoot: Boolean = false
) : LegoTask {
    companion object {}

    override fun type(): TaskType {
        return workType
    }

    override fun run(context: Context?) {
        // Without a context nothing happens, not even the cache clear.
        context ?: return

        if (!FeedCacheExp.isFeedCacheEnabled()) {
            // 如果关闭了Feed缓存功能，则清空缓存.
            FeedCacheAccess.FeedCacheHolder.getInstance()
            FeedCacheManager.clearCache()
            return
        }

        if (!FeedCacheExp.useNewDownloader()) {// 这部分代码只管新下载器的缓存.
            return
        }

        // Only BOOT_FINISH and IDLE have an effect; any other task type returns without doing
        // anything.
        if (workType == TaskType.BOOT_FINISH) {// 开机后40s再派发一次空闲清理任务.
            Task.delay(40_000).continueWith({
                // Runs on the background executor once the delay ends. The queued task has type
                // IDLE, so it takes the other branch and does not schedule again.
                LegoManager.newTransaction().addTask(
                    FeedCacheCleanupTask(
                        TaskType.IDLE
                    )
                ).commit()
            }, Task.BACKGROUND_EXECUTOR)
        } else if (workType == TaskType.IDLE) {
            FeedCacheAccess.FeedCacheHolder.getInstance().cleanCache()
        }
    }
}
