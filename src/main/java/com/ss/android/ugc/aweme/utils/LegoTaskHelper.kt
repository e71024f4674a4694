package com.ss.android.ugc.aweme.utils

import com.ss.android.ugc.aweme.lego.LegoBaseTask
import com.ss.android.ugc.aweme.lego.LegoManager
import com.ss.android.ugc.aweme.lego.LegoTask

/**
 * The registry holds one task per activeProcess; a second registration replaces the first.
 */
fun registerTask(transaction: LegoManager.Transaction, task: LegoTask, activeProcess: String) {
    transaction.addTask(task as LegoBaseTask?)
    LegoTaskRegistry.putTask(task, activeProcess)
}

fun runAndRemoveTask(manager: LegoManager, activeProcess: String) {
    // With no task registered for activeProcess, nothing runs.
    val legoTask: LegoTask = LegoTaskRegistry.getTask(activeProcess) ?: return

    val start = System.currentTimeMillis()
    LegoManager.runTask(legoTask)
    // Removed only after runTask returns; if it throws, the entry stays registered.
    LegoTaskRegistry.removeTask(activeProcess)
}
