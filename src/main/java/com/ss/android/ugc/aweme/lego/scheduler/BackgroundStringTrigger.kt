/*
 * Dispatches BACKGROUND services whenever tasks are added, with no activation step. Each call
 * fetches the current BACKGROUND services and submits each one to the shared executor.
 */
package com.ss.android.ugc.aweme.lego.scheduler

import com.ss.android.ugc.aweme.lego.LegoBaseTask
import com.ss.android.ugc.aweme.lego.LegoManager
import com.ss.android.ugc.aweme.lego.MainHandler
import com.ss.android.ugc.aweme.lego.TaskType

/**
 * 后台服务（BACKGROUND，无序并发）
 */
class BackgroundStringTrigger : ServiceScheduler() {

    override fun onTasksAdded(tasks: List<LegoBaseTask>) {
        super.onTasksAdded(tasks)
        // BACKGROUND 任务添加后立即去调度任务
        val services = LegoManager.serviceScheduler.getServices(TaskType.BACKGROUND)
        for (service in services) {
            MainHandler.getExecutor().execute(BackgroundStringRunnable(service))
        }
    }

    override fun activate() {
        // ignore
    }

    override fun deactivate() {
        // ignore
    }
}
