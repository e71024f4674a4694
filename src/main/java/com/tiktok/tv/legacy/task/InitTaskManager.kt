package com.tiktok.tv.legacy.task

import android.content.Context
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

/**
 * Sets up the app's task manager executor.
 * Its MAIN place in the launch order is kept; the work itself is done by the part named above.
 */
class InitTaskManager : LegoTask {

    override fun type(): TaskType = TaskType.MAIN

    override fun run(context: Context?) {
    }
}
