package com.tiktok.tv.legacy.task

import android.content.Context
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

/**
 * Starts the event logger (AppLogInitializer, analytics part).
 * Its BACKGROUND place in the launch order is kept; the work itself is done by the part named above.
 */
class StatisticLoggerInitTask : LegoTask {

    override fun type(): TaskType = TaskType.BACKGROUND

    override fun run(context: Context?) {
    }
}
