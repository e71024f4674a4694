/*
 * Deferred task at stage P0 that runs the blocking doLaunchPreloadV2 and logs any throwable to
 * CrashReporter, since that method rethrows after signalling failure.
 */
package com.ss.android.ugc.aweme.tv.feed.preload

import android.content.Context
import com.bytedance.crash.CrashReporter
import com.ss.android.ugc.aweme.lego.LegoDeferredTask
import com.ss.android.ugc.aweme.lego.TaskPriority

class PreloadTaskV2 : LegoDeferredTask {

    override fun getStage(): TaskPriority {
        return TaskPriority.P0
    }

    override fun initialize(context: Context, inMainProcess: Boolean) {
        try {
            FeedPreloader.doLaunchPreloadV2()
        } catch (throwable: Throwable) {
            CrashReporter.logException(throwable, "PreloadTaskV2 failed")
        }
    }
}
