/*
 * Tracks tasks per type in a pending list and a running list, and runs them only from the running
 * list. A task moves from pending to running through schedule, pollTask or takeTasks. It runs once
 * through execute or finishTask and then leaves running. In this class, only requeueTasks adds to
 * pending. init must run first, since every method reads the lists it creates.
 */
package com.ss.android.ugc.aweme.lego.store

import android.content.Context
import com.ss.android.ugc.aweme.lego.LegoBaseTask
import com.ss.android.ugc.aweme.lego.LegoManager
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType
import java.util.concurrent.ConcurrentHashMap

class TaskScheduler {
    private var context: Context? = null
    private val pendingTasks = ConcurrentHashMap<TaskType, MutableList<LegoBaseTask>>()
    private val runningTasks = ConcurrentHashMap<TaskType, MutableList<LegoBaseTask>>()

    fun init(context: Context) {
        this.context = context
        TaskType.values().forEach {
            pendingTasks[it] = mutableListOf()
            runningTasks[it] = mutableListOf()
        }
    }

    fun schedule(task: LegoTask) {
        // Example: a pending task is moved to running and then run. Calling schedule again finds
        // it in neither list and does nothing.
        if (pendingTasks[task.type()]!!.contains(task)) {
            synchronized(pendingTasks) {
                pendingTasks[task.type()]!!.remove(task)
            }
            synchronized(runningTasks) {
                if (!runningTasks[task.type()]!!.contains(task)) {
                    runningTasks[task.type()]!!.add(task)
                }
            }
        }
        if (runningTasks[task.type()]!!.contains(task)) {
            LegoManager.getMonitor()?.onStageStarted(task)
            execute(task)
            LegoManager.getMonitor()?.onStageFinished(task)
        }
    }

    fun execute(task: LegoTask) {
        // The task lock, together with the removal after the run, means a second concurrent
        // execute finds the task gone and skips it.
        synchronized(task) {
            if (runningTasks[task.type()]!!.contains(task)) {
                LegoManager.getMonitor()?.onStageStarted(task)
                task.run(context)
                LegoManager.getMonitor()?.onStageFinished(task)
                synchronized(runningTasks) {
                    runningTasks[task.type()]!!.remove(task)
                }
            }
        }
    }

    fun hasPending(type: TaskType) = pendingTasks[type]!!.isNotEmpty()

    fun pollTask(type: TaskType): LegoTask? {
        synchronized(pendingTasks) {
            if (pendingTasks[type]!!.isEmpty())
                return null
            val task = pendingTasks[type]!!.removeAt(0)
            synchronized(runningTasks) {
                // Casts to LegoTask, so a pending entry of another kind throws ClassCastException
                // after it has already been removed from pending.
                runningTasks[(task as LegoTask).type()]!!.add(task)
            }
            return task as LegoTask
        }
    }

    fun takeTasks(type: TaskType, list: List<LegoBaseTask>): List<LegoBaseTask> {
        synchronized(pendingTasks) {
            list.forEach {
                pendingTasks[type]!!.remove(it)
            }
            synchronized(runningTasks) {
                // Adds every item of the list, whether or not it was found in pending.
                runningTasks[type]!!.addAll(list)
            }
        }
        return list
    }

    fun requeueTasks(type: TaskType, list: List<LegoBaseTask>) {
        synchronized(pendingTasks) {
            pendingTasks[type]!!.addAll(list)
        }
    }

    /**
     * What the triggers call once a task's turn has come: the same as execute.
     */
    fun finishTask(task: LegoTask) = execute(task)
}
