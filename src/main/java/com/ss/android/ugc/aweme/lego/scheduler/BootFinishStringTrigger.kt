/*
 * Starts BOOT_FINISH services after boot ends and spaces them out. activate() advances BootState,
 * then waits 1000 ms before the first pass. Each pass submits at most one polled service and,
 * while more remain, schedules the next pass 50 ms later. With three services pending they go to
 * the executor at about 1000, 1050 and 1100 ms.
 */
package com.ss.android.ugc.aweme.lego.scheduler

import android.os.Handler
import android.os.Message
import com.ss.android.ugc.aweme.lego.LegoBaseTask
import com.ss.android.ugc.aweme.lego.LegoManager
import com.ss.android.ugc.aweme.lego.MainHandler
import com.ss.android.ugc.aweme.lego.TaskType
import com.ss.android.ugc.aweme.lego.boot.BootState
import com.ss.android.ugc.aweme.lego.boot.DelayedHandler

/**
 * 启动后服务（BOOT_FINISH，无序并发）
 */
class BootFinishStringTrigger : ServiceScheduler(), Handler.Callback {

    private var active = false
    private val handler = DelayedHandler(this)

    override fun onTasksAdded(tasks: List<LegoBaseTask>) {
        super.onTasksAdded(tasks)
    }

    override fun activate() {
        active = true
        // Advancing here moves the phase to its END value, which the idle and boot-finish task
        // triggers check before running work.
        BootState.advance()
        handler.scheduleDelayed(1201, 1000)
    }

    override fun deactivate() {
        active = false
    }

    override fun handleMessage(msg: Message): Boolean {
        if (active) runPending()
        return true
    }

    private fun runPending() {
        val service = LegoManager.serviceScheduler.pollService(TaskType.BOOT_FINISH)
        if (service != null) {
            MainHandler.getExecutor().execute(BootFinishStringRunnable(service))
        }

        // 重复执行
        if (LegoManager.serviceScheduler.hasPending(TaskType.BOOT_FINISH)) {
            handler.scheduleDelayed(1201, 50)
        }
    }
}
