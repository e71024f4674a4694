/*
 * Initializes the TaskManager singleton on the main thread, using a config whose executor is the
 * bolts Task background executor.
 */
package com.ss.android.ugc.aweme.launcher.task

import bolts.Task
import android.content.Context
import com.bytedance.ies.util.thread.TaskManager
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

class TaskManagerInitTask : LegoTask {

    override fun run(context: Context?) {
        val config = TaskManager.Config().setExecutor(Task.BACKGROUND_EXECUTOR)
        TaskManager.getInstance().init(config)
    }

    override fun type(): TaskType = TaskType.MAIN
}
