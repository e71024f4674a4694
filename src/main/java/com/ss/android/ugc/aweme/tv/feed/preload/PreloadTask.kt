/*
 * Lego background task that runs the cold-boot feed preload and reports any Throwable from it
 * instead of letting it escape.
 */
package com.ss.android.ugc.aweme.tv.feed.preload

import android.content.Context
import com.bytedance.crash.CrashReporter
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

class PreloadTask : LegoTask {
    override fun type(): TaskType {
        return TaskType.BACKGROUND
    }

    override fun run(context: Context) {
        try {
            FeedPreloader.preloadOnColdBoot()
        } catch (t: Throwable) {
            CrashReporter.reportException(t, "PreloadTaskV1 failed")
        }
    }
}
