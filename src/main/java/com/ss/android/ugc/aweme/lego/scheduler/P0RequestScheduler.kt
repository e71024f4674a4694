/*
 * Handles P0 deferred requests. flush moves the batch onto the P0 executor, where each request is
 * enqueued by stage before its own run item is posted to that same executor. Each run reads the
 * cold-boot flag at the moment it executes.
 */
package com.ss.android.ugc.aweme.lego.scheduler

import com.ss.android.ugc.aweme.lego.LegoBaseTask
import com.ss.android.ugc.aweme.lego.LegoDeferredTask
import com.ss.android.ugc.aweme.lego.LegoManager
import com.ss.android.ugc.aweme.lego.MainHandler
import com.ss.android.ugc.aweme.lego.TaskPriority
import com.ss.android.ugc.aweme.lego.boot.BootState
import java.util.concurrent.Executor

class P0RequestScheduler : RequestScheduler() {

    override fun flush(tasks: List<LegoBaseTask>) {
        // An empty batch posts nothing to the executor.
        if (tasks.isEmpty()) {
            return;
        }
        val executor: Executor = MainHandler.getExecutor(TaskPriority.P0)
        executor.execute(P0RequestTask(tasks))
    }

    internal class P0RequestTask(private val tasks: List<LegoBaseTask>) : Runnable {
        override fun run() {
            for (task in tasks) {
                // A task that is not a LegoDeferredTask makes the cast throw, which stops the loop
                // for the rest of the batch.
                val request = task as LegoDeferredTask
                request?.run {
                    val stage = request.stage
                    LegoManager.getDeferredScheduler().enqueue(stage, request)
                    val executor: Executor = MainHandler.getExecutor(TaskPriority.P0)
                    executor.execute(P0RequestItemTask(task))
                }
            }
        }

        internal class P0RequestItemTask(private val task: LegoBaseTask) : Runnable {
            override fun run() {
                LegoManager.getDeferredScheduler().runTask((task as LegoDeferredTask), BootState.isColdBoot())
            }
        }
    }
}
