/*
 * Picks the startup preload task: PreloadTaskV3 when the feed cache is enabled, else PreloadTaskV2
 * when preload optimization is on, else PreloadTask; the feed cache check wins.
 */
package com.ss.android.ugc.aweme.tv.feed.preload

import com.ss.android.ugc.aweme.lego.LegoBaseTask
import com.ss.android.ugc.aweme.tv.exp.StartupOptExp
import com.ss.android.ugc.aweme.tv.exp.perf.FeedCacheExp

object PreloadTaskFactory {
    fun createPreloadTask(): LegoBaseTask {
        return if (FeedCacheExp.isFeedCacheEnabled()) {
            PreloadTaskV3()
        } else if (StartupOptExp.isFeedPreloadOptimizeEnabled) {
            PreloadTaskV2()
        } else {
            PreloadTask()
        }
    }
}
