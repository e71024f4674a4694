/*
 * Handles MAIN tasks synchronously. flush first requeues the batch under MAIN through the base
 * class, then asks the task scheduler which tasks to take and executes each one on the calling
 * thread.
 */
package com.ss.android.ugc.aweme.lego.scheduler

import com.ss.android.ugc.aweme.lego.LegoBaseTask
import com.ss.android.ugc.aweme.lego.LegoManager
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

class MainTaskScheduler : TaskScheduler() {
    override fun getThreadType(): TaskType {
        return TaskType.MAIN
    }

    override fun flush(tasks: List<LegoBaseTask>) {
        super.flush(tasks)
        val optimized = LegoManager.getTaskScheduler().takeTasks(TaskType.MAIN, tasks)
        for (task in optimized) {
            LegoManager.getTaskScheduler().execute(task as LegoTask)
        }
    }

    override fun start() {

    }

    override fun stop() {

    }
}
