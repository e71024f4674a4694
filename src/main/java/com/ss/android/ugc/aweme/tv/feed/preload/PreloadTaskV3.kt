/*
 * Deferred task at stage P0 that runs doLaunchPreloadV3WhenColdBoot; that method catches its own
 * fetch failures, so this catch sees only throwables raised outside its try, such as from the
 * final report.
 */
package com.ss.android.ugc.aweme.tv.feed.preload

import android.content.Context
import com.bytedance.crash.CrashReporter
import com.ss.android.ugc.aweme.lego.LegoDeferredTask
import com.ss.android.ugc.aweme.lego.TaskPriority

class PreloadTaskV3 : LegoDeferredTask {

    override fun getStage(): TaskPriority {
        return TaskPriority.P0
    }

    override fun initialize(context: Context, inMainProcess: Boolean) {
        try {
            FeedPreloader.doLaunchPreloadV3WhenColdBoot()
        } catch (throwable: Throwable) {
            CrashReporter.logException(throwable, "PreloadTaskV3 failed")
        }
    }
}
