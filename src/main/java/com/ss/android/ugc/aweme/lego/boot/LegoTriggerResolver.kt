/*
 * Each method is an exhaustive `when` with no else branch, so adding a TaskType or TaskPriority
 * constant stops compilation until a LegoKey is chosen for it.
 */
package com.ss.android.ugc.aweme.lego.boot

import com.ss.android.ugc.aweme.lego.LegoKey
import com.ss.android.ugc.aweme.lego.TaskPriority
import com.ss.android.ugc.aweme.lego.TaskType

/**
 * Maps a task's TaskType, a service's TaskType or a deferred task's TaskPriority to the LegoKey of
 * the trigger that schedules it.
 */
object LegoTriggerResolver {

    /**
     * Plain tasks get TASK_* keys, so TaskType.MAIN resolves to TASK_MAIN.
     */
    fun resolve(type: TaskType): LegoKey = when (type) {
        TaskType.MAIN -> LegoKey.TASK_MAIN
        TaskType.BACKGROUND -> LegoKey.TASK_BACKGROUND
        TaskType.SPARSE -> LegoKey.TASK_SPARSE
        TaskType.BOOT_FINISH -> LegoKey.TASK_BOOT_FINISH
        TaskType.APP_BACKGROUND -> LegoKey.TASK_APP_BACKGROUND
        TaskType.IDLE -> LegoKey.TASK_IDLE
    }

    /**
     * The same TaskType resolves to a separate SERVICE_* key, so MAIN gives SERVICE_MAIN and not
     * TASK_MAIN.
     */
    fun resolveService(type: TaskType): LegoKey = when (type) {
        TaskType.MAIN -> LegoKey.SERVICE_MAIN
        TaskType.BACKGROUND -> LegoKey.SERVICE_BACKGROUND
        TaskType.SPARSE -> LegoKey.SERVICE_SPARSE
        TaskType.BOOT_FINISH -> LegoKey.SERVICE_BOOT_FINISH
        TaskType.APP_BACKGROUND -> LegoKey.SERVICE_APP_BACKGROUND
        TaskType.IDLE -> LegoKey.SERVICE_IDLE
    }

    /**
     * Deferred priorities map one-to-one onto REQUEST_* keys, for example IDLE to REQUEST_IDLE.
     */
    fun resolveStage(priority: TaskPriority): LegoKey = when (priority) {
        TaskPriority.P0 -> LegoKey.REQUEST_P0
        TaskPriority.NORMAL -> LegoKey.REQUEST_NORMAL
        TaskPriority.SPARSE -> LegoKey.REQUEST_SPARSE
        TaskPriority.IDLE -> LegoKey.REQUEST_IDLE
    }
}
