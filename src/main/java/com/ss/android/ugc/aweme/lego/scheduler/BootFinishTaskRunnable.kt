/*
 * Runnable that completes one LegoTask through the shared task scheduler when an executor runs it.
 */
package com.ss.android.ugc.aweme.lego.scheduler

import com.ss.android.ugc.aweme.lego.LegoManager
import com.ss.android.ugc.aweme.lego.LegoTask

class BootFinishTaskRunnable(
    private val task: LegoTask
) : Runnable {
    override fun run() {
        LegoManager.taskScheduler.finishTask(task)
    }
}
