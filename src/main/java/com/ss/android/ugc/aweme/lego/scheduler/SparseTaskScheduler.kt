/*
 * Runs sparse tasks one per handler message. flush requeues the batch under SPARSE through the
 * base class and sends a 1202 message immediately if sparse tasks are pending and none is queued.
 * Each message polls one task, runs it through the task scheduler on an executor chosen by its
 * serialExecute value, and rearms after 50 while tasks remain.
 */
package com.ss.android.ugc.aweme.lego.scheduler

import android.os.Handler
import android.os.Message
import com.ss.android.ugc.aweme.lego.LegoBaseTask
import com.ss.android.ugc.aweme.lego.LegoManager
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.MainHandler
import com.ss.android.ugc.aweme.lego.TaskType
import com.ss.android.ugc.aweme.lego.boot.DelayedHandler

class SparseTaskScheduler : TaskScheduler(), Handler.Callback {

    private val handler: DelayedHandler = DelayedHandler(this);
    private var running = false

    override fun getThreadType(): TaskType {
        return TaskType.SPARSE
    }

    override fun flush(tasks: List<LegoBaseTask>) {
        super.flush(tasks)
        if (LegoManager.getTaskScheduler().hasPending(TaskType.SPARSE) && !handler.hasMessages(1202)) {
            handler.schedule(1202)
        }
    }

    override fun start() {
        running = true
    }

    override fun stop() {
        running = false
    }

    override fun handleMessage(msg: Message): Boolean {
        // msg.what is not read, so every message takes one step.
        scheduleNext()
        return true
    }

    private fun scheduleNext() {
        // A null poll runs nothing but still checks whether to rearm.
        val task = LegoManager.getTaskScheduler().pollTask(TaskType.SPARSE)
        if (task != null) {
            val executor = MainHandler.getTaskExecutor(task.serialExecute())
            executor.execute(SparseTaskRunnable(task))
        }
        if (LegoManager.getTaskScheduler().hasPending(TaskType.SPARSE)) {
            handler.scheduleDelayed(1202, 50)
        }
    }

    internal class SparseTaskRunnable(private val task: LegoTask) : Runnable {
        override fun run() {
            LegoManager.getTaskScheduler().execute(task)
        }
    }
}
