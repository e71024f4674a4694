/*
 * Runs BACKGROUND tasks as soon as they are added and ignores activate and deactivate. takeTasks
 * picks the newly added tasks of this type. Each one is finished on the executor chosen from its
 * serialExecute() value.
 */
package com.ss.android.ugc.aweme.lego.scheduler

import com.ss.android.ugc.aweme.lego.LegoBaseTask
import com.ss.android.ugc.aweme.lego.LegoManager
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.MainHandler
import com.ss.android.ugc.aweme.lego.TaskType

/**
 * 后台任务（BACKGROUND，无序并发）
 */
class BackgroundTaskTrigger : TaskScheduler() {

    override fun getThreadType(): TaskType = TaskType.BACKGROUND

    override fun onTasksAdded(tasks: List<LegoBaseTask>) {
        super.onTasksAdded(tasks)
        // The cast in the loop requires every taken task to be a LegoTask; any other LegoBaseTask
        // throws ClassCastException.
        val availableTasks = LegoManager.taskScheduler.takeTasks(TaskType.BACKGROUND, tasks)
        for (task in availableTasks) {
            // BACKGROUND 任务添加后立即去调度任务
            runTask(task as LegoTask)
        }
    }

    private fun runTask(task: LegoTask) {
        MainHandler.getExecutor(task.serialExecute()).execute {
            LegoManager.taskScheduler.finishTask(task)
        }
    }

    override fun activate() {
        // ignore
    }

    override fun deactivate() {
        // ignore
    }
}
