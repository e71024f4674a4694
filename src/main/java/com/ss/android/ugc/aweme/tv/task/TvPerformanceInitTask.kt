/*
 * Background startup task that initializes PerformanceConfig with the application from
 * AppContextHolder, not the passed context; the cast throws unless that context is an Application.
 */
package com.ss.android.ugc.aweme.tv.task

import android.app.Application
import android.content.Context
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType
import com.ss.android.ugc.aweme.performance.PerformanceConfig

class TvPerformanceInitTask : LegoTask {
    override fun run(context: Context) {
        PerformanceConfig.init(AppContextHolder.getContext() as Application)
    }

    override fun type(): TaskType = TaskType.BACKGROUND
}
