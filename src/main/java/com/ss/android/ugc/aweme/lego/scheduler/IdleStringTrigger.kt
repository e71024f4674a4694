/*
 * Runs IDLE services once boot has finished. A pass starts from one of two sources. The first is
 * an idle handler on the constructing thread's queue, which fires every time that queue goes idle.
 * The second is message 1200, posted when services are added or when a dispatched one completes.
 * Each pass dispatches at most one service, but passes from the two sources can overlap.
 */
package com.ss.android.ugc.aweme.lego.scheduler

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.MessageQueue
import com.ss.android.ugc.aweme.lego.LegoBaseTask
import com.ss.android.ugc.aweme.lego.LegoManager
import com.ss.android.ugc.aweme.lego.MainHandler
import com.ss.android.ugc.aweme.lego.TaskType
import com.ss.android.ugc.aweme.lego.boot.BootState
import com.ss.android.ugc.aweme.lego.boot.DelayedHandler

/**
 * 线程空闲时服务（IDLE，无序并发）
 */
class IdleStringTrigger : ServiceScheduler(), Handler.Callback {

    private val handler: DelayedHandler = DelayedHandler(this)
    private var active = false

    init {
        // Looper.myQueue() requires a Looper on the constructing thread, so this object must be
        // created on one.
        registerIdleHandler()
    }

    private fun registerIdleHandler() {
        Looper.myQueue().addIdleHandler(object : MessageQueue.IdleHandler {
            override fun queueIdle(): Boolean {
                if (BootState.isBootFinished()) {
                    runPending()
                }
                // Returning true keeps the idle handler registered; false would remove it after
                // its first run.
                return true
            }
        })
    }

    override fun onTasksAdded(tasks: List<LegoBaseTask>) {
        super.onTasksAdded(tasks)
        // This message path runs a pass only after the same boot-finished check the idle handler applies.
        if (LegoManager.serviceScheduler.hasPending(TaskType.IDLE)) {
            handler.schedule(1200)
        }
    }

    override fun activate() {
        active = true
    }

    override fun deactivate() {
        active = false
    }

    override fun handleMessage(msg: Message): Boolean {
        if (BootState.isBootFinished()) {
            runPending()
        }
        return true
    }

    private fun runPending() {
        val service = LegoManager.serviceScheduler.pollService(TaskType.IDLE)
        if (service != null) {
            MainHandler.getExecutor().execute {
                LegoManager.serviceScheduler.runService(service)
                // Each completion wakes another pass, so a backlog drains in a chain without
                // waiting for the thread to go idle.
                handler.schedule(1200)
            }
        }
    }

}
