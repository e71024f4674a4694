/*
 * Queues idle-priority deferred requests and releases them one per handler message, and each
 * message rearms itself after a delay of 2000 while requests remain. flush enqueues on the P0
 * executor and arms the chain once start has run. start sends the first message after 1000. Idle
 * requests stay held while any sparse request is pending.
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

class IdleRequestScheduler : RequestScheduler(), Handler.Callback {

    private val handler: DelayedHandler = DelayedHandler(this)
    private var running = false

    override fun flush(tasks: List<LegoBaseTask>) {
        if (tasks.isEmpty()) {
            return
        }
        val executor: Executor = MainHandler.getExecutor(TaskPriority.P0)
        executor.execute {
            for (task in tasks) {
                val request = task as LegoDeferredTask
                val stage = request.stage
                LegoManager.getDeferredScheduler().enqueue(stage, request)
            }
            // Arming only when no 1204 message is queued keeps a second chain from starting beside
            // one that is already running.
            if (running && !handler.hasMessages(1204)) {
                if (LegoManager.getDeferredScheduler().hasPending(TaskPriority.IDLE)) {
                    handler.scheduleDelayed(1204, 2000)
                }
            }
        }
    }

    override fun start() {
        running = true
        handler.scheduleDelayed(1200, 1000)
    }

    override fun handleMessage(msg: Message): Boolean {
        // msg.what is not read, so the 1200 from start and each 1204 lead to the same step.
        scheduleNext()
        return true
    }

    private fun scheduleNext() {
        // Idle requests wait while sparse requests are still pending
        if (LegoManager.getDeferredScheduler().hasPending(TaskPriority.SPARSE)) {
            handler.scheduleDelayed(1204, 2000)
            return
        }
        // One request is polled per message. With three idle requests pending and none sparse,
        // they start on three successive messages.
        if (LegoManager.getDeferredScheduler().hasPending(TaskPriority.IDLE)) {
            val request = LegoManager.getDeferredScheduler().pollPending(TaskPriority.IDLE)
            if (request != null) {
                val executor = MainHandler.getExecutor(TaskPriority.IDLE)
                executor.execute(IdleRequestRunnable(request))
            }
        }
        if (LegoManager.getDeferredScheduler().hasPending(TaskPriority.IDLE)) {
            handler.scheduleDelayed(1204, 2000)
        }
    }

    internal class IdleRequestRunnable(private val request: LegoDeferredTask) : Runnable {
        override fun run() {
            LegoManager.getDeferredScheduler().runTask(request, LegoManager.getContext())
        }
    }
}
