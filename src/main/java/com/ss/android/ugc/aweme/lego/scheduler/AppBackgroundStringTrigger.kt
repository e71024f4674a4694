/*
 * Drains APP_BACKGROUND work while active. activate() and newly added work post message 1206. Each
 * handled 1206 runs one pass that polls a service and a task and hands each to an executor. When
 * either finishes it posts 1206 again, so the queues keep draining until they are empty or
 * deactivate() stops the passes.
 */
package com.ss.android.ugc.aweme.lego.scheduler

import android.os.Handler
import android.os.Message
import com.ss.android.ugc.aweme.lego.LegoBaseTask
import com.ss.android.ugc.aweme.lego.LegoManager
import com.ss.android.ugc.aweme.lego.MainHandler
import com.ss.android.ugc.aweme.lego.TaskType
import com.ss.android.ugc.aweme.lego.boot.DelayedHandler

/**
 * 进后台服务（APP_BACKGROUND，无序并发）
 */
class AppBackgroundStringTrigger : ServiceScheduler(), Handler.Callback {

    private val handler = DelayedHandler(this)
    private var active = false

    override fun onTasksAdded(tasks: List<LegoBaseTask>) {
        super.onTasksAdded(tasks)
        // New work only wakes the loop while active; work added while inactive waits for the next
        // activate().
        if (LegoManager.serviceScheduler.hasPending(TaskType.APP_BACKGROUND) && active) {
            handler.schedule(1206)
        }
    }

    override fun activate() {
        active = true
        handler.schedule(1206)
    }

    override fun deactivate() {
        active = false
    }

    override fun handleMessage(msg: Message): Boolean {
        // Returning true marks the message as handled, so Handler's own handleMessage is not
        // invoked.
        runPending()
        return true
    }

    private fun runPending() {
        if (!active) {
            return
        }
        val service = LegoManager.serviceScheduler.pollService(TaskType.APP_BACKGROUND)
        if (service != null) {
            MainHandler.getExecutor().execute {
                LegoManager.serviceScheduler.runService(service)
                // Posting back through the handler runs the next pass on the handler's thread.
                // removeMessages merges this post with any other pending wakeup.
                handler.schedule(1206)
            }
        }

        // 在线程池中执行任务
        val task = LegoManager.taskScheduler.pollTask(TaskType.APP_BACKGROUND)
        if (task != null) {
            MainHandler.getExecutor(task.serialExecute()).execute {
                LegoManager.taskScheduler.finishTask(task)
                handler.schedule(1206)
            }
        }
    }

}
