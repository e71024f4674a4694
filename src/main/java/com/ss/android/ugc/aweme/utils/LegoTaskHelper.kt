/*
 * Adds a task to a LegoManager transaction and also records it in LegoTaskRegistry by name, so it
 * can later be run on demand and then dropped.
 */
package com.ss.android.ugc.aweme.utils

import com.ss.android.ugc.aweme.lego.LegoBaseTask
import com.ss.android.ugc.aweme.lego.LegoManager
import com.ss.android.ugc.aweme.lego.LegoTask

object LegoTaskHelper {
@JvmStatic
fun registerTask(transaction: LegoManager.Transaction, task: LegoTask, activeProcess: String) {
    transaction.addTask(task as LegoBaseTask?)
    LegoTaskRegistry.putTask(task, activeProcess)
}

@JvmStatic
fun runAndRemoveTask(manager: LegoManager, activeProcess: String) {
    val legoTask: LegoTask = LegoTaskRegistry.getTask(activeProcess) ?: return

    val start = System.currentTimeMillis()
    LegoManager.runTask(legoTask)
    // Removing the task after it runs makes a repeat call for the same name a no-op.
    LegoTaskRegistry.removeTask(activeProcess)
}

/**
 * Callers that only need the task to have run (FeedModel) use this name.
 */
@JvmStatic
fun runTask(manager: LegoManager, activeProcess: String) = runAndRemoveTask(manager, activeProcess)
}
