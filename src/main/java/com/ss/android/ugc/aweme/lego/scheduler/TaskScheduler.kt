/*
 * Base for the task schedulers. add is final and does nothing, so tasks arrive only through flush,
 * which hands the whole batch to the shared task scheduler under the subclass's thread type.
 */
package com.ss.android.ugc.aweme.lego.scheduler

import com.ss.android.ugc.trigger.LegoTriggerTask
import com.ss.android.ugc.aweme.lego.LegoBaseTask
import com.ss.android.ugc.aweme.lego.LegoManager
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

abstract class TaskScheduler : LegoTriggerTask {

    private val pendingTasks: TaskListHolder = TaskListHolder()
    abstract fun getThreadType(): TaskType

    override fun start() {

    }

    final override fun add(task: LegoBaseTask) {

    }

    override fun flush(tasks: List<LegoBaseTask>) {
        // Subclasses call this first in their own flush, so the batch is requeued before they poll
        // or take tasks.
        LegoManager.getTaskScheduler().requeueTasks(getThreadType(), tasks)
    }

    override fun stop() {

    }

    internal class TaskListHolder() : ThreadLocal<MutableList<LegoTask>>() {
        override fun initialValue(): MutableList<LegoTask>? {
            return createEmptyList()
        }

        private fun createEmptyList(): MutableList<LegoTask> {
            return ArrayList<LegoTask>()
        }
    }
}
