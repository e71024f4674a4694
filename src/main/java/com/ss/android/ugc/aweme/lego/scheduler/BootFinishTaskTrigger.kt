/*
 * Runs BOOT_FINISH tasks by one of two routes, chosen by BootState. Tasks added while the phase is
 * still COLD_BOOT_BEGIN stay queued. activate() drains them with a timer: the first pass starts
 * 1000 ms later, each pass sends one polled task to its executor, and the next pass follows 50 ms
 * later while any remain. Tasks added in any later phase skip the queue and run at once, whether
 * or not this trigger is active.
 */
package com.ss.android.ugc.aweme.lego.scheduler

import android.os.Handler
import android.os.Message
import com.ss.android.ugc.aweme.lego.LegoBaseTask
import com.ss.android.ugc.aweme.lego.LegoManager
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.MainHandler
import com.ss.android.ugc.aweme.lego.TaskType
import com.ss.android.ugc.aweme.lego.boot.BootPhase
import com.ss.android.ugc.aweme.lego.boot.BootState
import com.ss.android.ugc.aweme.lego.boot.DelayedHandler

/**
 * 启动后任务（BOOT_FINISH，无序并发）
 */
class BootFinishTaskTrigger : TaskScheduler(), Handler.Callback {

    private var active = false
    private val handler = DelayedHandler(this)

    override fun onTasksAdded(tasks: List<LegoBaseTask>) {
        super.onTasksAdded(tasks)
        // Any phase other than COLD_BOOT_BEGIN counts here, including HOT_BOOT_BEGIN.
        if (BootState.phase != BootPhase.COLD_BOOT_BEGIN) {
            val availableTasks = LegoManager.taskScheduler.takeTasks(TaskType.BOOT_FINISH, tasks)
            for (task in availableTasks) {
                // BOOT_FINISH 任务添加后立即去调度任务
                runTask(task as LegoTask)
            }
        }
    }

    override fun getThreadType(): TaskType {
        return TaskType.BOOT_FINISH
    }

    private fun runTask(task: LegoTask) {
        val executor = MainHandler.getExecutor(task.serialExecute())
        executor.execute {
            LegoManager.taskScheduler.finishTask(task)
        }
    }

    override fun activate() {
        // Unlike the service counterpart, this does not advance BootState; it only starts the
        // timed drain.
        active = true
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
        val task = LegoManager.taskScheduler.pollTask(TaskType.BOOT_FINISH)
        if (task != null) {
            val executor = MainHandler.getExecutor(task.serialExecute())
            executor.execute(BootFinishTaskRunnable(task))
        }

        // 重复执行
        if (LegoManager.taskScheduler.hasPending(TaskType.BOOT_FINISH)) {
            // The loop ends once no BOOT_FINISH task is pending, and onTasksAdded does not restart
            // it.
            handler.scheduleDelayed(1201, 50)
        }
    }
}
