/*
 * Queues sparse-priority deferred requests and releases them one per handler message, rearming
 * after a delay of 2000 while any remain. flush enqueues the batch on the P0 executor and arms a
 * 1203 message only if start has run and none is queued. start itself sends one after 1000. Each
 * message polls a single request and runs it on the SPARSE executor with the app context.
 */
package com.ss.android.ugc.aweme.lego.scheduler

import android.os.Handler
import android.os.Message
import com.ss.android.ugc.aweme.lego.LegoBaseTask
import com.ss.android.ugc.aweme.lego.LegoDeferredTask
import com.ss.android.ugc.aweme.lego.LegoManager
import com.ss.android.ugc.aweme.lego.MainHandler
import com.ss.android.ugc.aweme.lego.TaskPriority
import com.ss.android.ugc.aweme.lego.boot.DelayedHandler
import java.util.concurrent.Executor

class SparseRequestScheduler : RequestScheduler(), Handler.Callback {

    /**
     * Set by start only. Until then, flush enqueues without arming the handler.
     */
    private var running = false
    private val handler : DelayedHandler = DelayedHandler(this)

    override fun flush(tasks: List<LegoBaseTask>) {
        if (tasks.isEmpty()) {
            return
        }

        val executor: Executor = MainHandler.getExecutor(TaskPriority.P0)
        executor.execute {
            for (task in tasks) {
                val request = task as LegoDeferredTask
                var stage = request.stage
                LegoManager.getDeferredScheduler().enqueue(stage, request)
            }
            if (running && !handler.hasMessages(1203)) {
                if (LegoManager.getDeferredScheduler().hasPending(TaskPriority.SPARSE)) {
                    handler.scheduleDelayed(1203, 2000)
                }
            }
        }
    }

    override fun start() {
        running = true
        handler.scheduleDelayed(1203, 1000)
    }

    override fun handleMessage(msg: Message): Boolean {
        // msg.what is not checked, so any message advances the queue by one.
        scheduleNext()
        return true
    }

    private fun scheduleNext() {
        if (LegoManager.getDeferredScheduler().hasPending(TaskPriority.SPARSE)) {
            val request = LegoManager.getDeferredScheduler().pollPending(TaskPriority.SPARSE)
            if (request != null) {
                val executor = MainHandler.getExecutor(TaskPriority.SPARSE)
                executor.execute(SparseRequestRunnable(request))
            }
        }
        // Checked again after polling, so the chain stops once the last request has been taken.
        // For example, two pending requests give two messages and no third.
        if (LegoManager.getDeferredScheduler().hasPending(TaskPriority.SPARSE)) {
            handler.scheduleDelayed(1203, 2000)
        }
    }

    internal class SparseRequestRunnable(private val request: LegoDeferredTask) : Runnable {
        override fun run() {
            LegoManager.getDeferredScheduler().runTask(request, LegoManager.getContext())
        }
    }
}
