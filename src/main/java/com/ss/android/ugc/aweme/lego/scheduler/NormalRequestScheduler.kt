/*
 * Moves a batch of deferred requests off the caller onto the P0 executor. There each request is
 * enqueued by stage and then handed to the NORMAL executor to run. The cold-boot flag is read when
 * each request runs, not when it is queued.
 */
package com.ss.android.ugc.aweme.lego.scheduler

import com.ss.android.ugc.aweme.lego.LegoBaseTask
import com.ss.android.ugc.aweme.lego.LegoDeferredTask
import com.ss.android.ugc.aweme.lego.LegoManager
import com.ss.android.ugc.aweme.lego.MainHandler
import com.ss.android.ugc.aweme.lego.TaskPriority
import com.ss.android.ugc.aweme.lego.boot.BootState
import java.util.concurrent.Executor

class NormalRequestScheduler : RequestScheduler() {

    override fun flush(tasks: List<LegoBaseTask>) {
        if (tasks.isEmpty()) {
            return
        }
        val executor: Executor = MainHandler.getExecutor(TaskPriority.P0)
        executor.execute(NormalRequestTask(tasks))
    }

    internal class NormalRequestTask(private val tasks: List<LegoBaseTask>) : Runnable {
        override fun run() {
            for (task in tasks) {
                // Every task in the batch must be a LegoDeferredTask, or the cast throws and the
                // later tasks are never enqueued.
                val request = task as LegoDeferredTask
                val stage = request.stage
                LegoManager.getDeferredScheduler().enqueue(stage, request)

                val executor: Executor = MainHandler.getExecutor(TaskPriority.NORMAL)
                executor.execute(NormalRequestItemTask(task))
            }
        }

        internal class NormalRequestItemTask(private val task: LegoBaseTask) : Runnable {
            override fun run() {
                LegoManager.getDeferredScheduler().runTask(task as LegoDeferredTask, BootState.isColdBoot())
            }
        }
    }
}
