/*
 * Holds deferred tasks in one list per priority, which init creates. poll only looks at the head
 * and leaves it in place. A task leaves its list only through execute, which removes it under the
 * task's lock before initializing it, so each enqueued entry is initialized at most once.
 */
package com.ss.android.ugc.aweme.lego.store

import android.content.Context
import com.ss.android.ugc.aweme.lego.LegoDeferredTask
import com.ss.android.ugc.aweme.lego.LegoManager
import com.ss.android.ugc.aweme.lego.TaskPriority
import com.ss.android.ugc.aweme.lego.util.ProcessUtils
import java.util.HashMap

class TaskQueue {
    private var context: Context? = null
    private val queues = HashMap<TaskPriority, MutableList<LegoDeferredTask>>()

    fun init(context: Context) {
        this.context = context
        for (priority in TaskPriority.values()) {
            queues[priority] = mutableListOf()
        }
    }

    fun execute(task: LegoDeferredTask, isForced: Boolean) {
        synchronized(task) {
            // Looks in the list for task.stage, not in the priority the task was enqueued under.
            // If the two differ, or a second call arrives after the first has removed the task,
            // nothing runs.
            if (synchronized(queues) { queues[task.stage]!!.contains(task) }) {
                removeAction(task)
                LegoManager.getMonitor()?.onStageStarted(task)
                task.initialize(context, isForced)
                LegoManager.getMonitor()?.onStageFinished(task)
            }
        }
    }

    /**
     * Reads without the queues lock.
     */
    fun hasPending(priority: TaskPriority) = queues[priority]!!.isNotEmpty()

    private fun removeAction(task: LegoDeferredTask) {
        synchronized(queues) {
            queues[task.stage]!!.remove(task)
        }
    }

    fun enqueue(priority: TaskPriority, task: LegoDeferredTask) {
        synchronized(queues) {
            queues[priority]!!.add(task)
        }
    }

    fun poll(priority: TaskPriority): LegoDeferredTask? {
        synchronized(queues) {
            // Peeks without removing, so calling poll again before executing the head returns the
            // same task.
            return if (queues[priority]!!.isEmpty()) null
            else queues[priority]!![0]
        }
    }

    // The names the request schedulers use. The context form is used after boot: the flag then
    // tells the task whether it runs in the main process.
    fun pollPending(priority: TaskPriority): LegoDeferredTask? = poll(priority)

    fun runTask(task: LegoDeferredTask, isForced: Boolean) = execute(task, isForced)

    fun runTask(task: LegoDeferredTask, context: Context?) =
        execute(task, ProcessUtils.isMainProcess(context))
}
