package com.ss.android.ugc.aweme.lego

/**
 * The trigger a task goes to: INFLATE for LegoInflate, REQUEST_* for LegoDeferredTask by
 * TaskPriority, TASK_* for LegoTask and SERVICE_* for LegoService by TaskType.
 */
enum class LegoKey {
    INFLATE,
    REQUEST_P0,
    REQUEST_NORMAL,
    REQUEST_SPARSE,
    REQUEST_IDLE,
    TASK_MAIN,
    TASK_BACKGROUND,
    TASK_SPARSE,
    TASK_BOOT_FINISH,
    TASK_APP_BACKGROUND,
    TASK_IDLE,
    SERVICE_MAIN,
    SERVICE_BACKGROUND,
    SERVICE_SPARSE,
    SERVICE_BOOT_FINISH,
    SERVICE_APP_BACKGROUND,
    SERVICE_IDLE,
}
