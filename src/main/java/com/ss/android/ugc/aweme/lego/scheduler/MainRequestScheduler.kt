/*
 * Runs the service scheduler's flush, which files the batch's names as pending. It then drains
 * every pending MAIN name and requests each one through get on the calling thread.
 */
package com.ss.android.ugc.aweme.lego.scheduler

import com.ss.android.ugc.aweme.lego.LegoBaseTask
import com.ss.android.ugc.aweme.lego.LegoManager
import com.ss.android.ugc.aweme.lego.TaskType

class MainRequestScheduler : ServiceScheduler() {
    override fun flush(tasks: List<LegoBaseTask>) {
        super.flush(tasks)
        val names = LegoManager.getServiceCache().drainPending(TaskType.MAIN)
        for (name in names) {
            LegoManager.getServiceCache().get(name)
        }
    }

    override fun start() {

    }

    override fun stop() {

    }
}
