/*
 * Runnable used by the boot-finish trigger to run one named service on an executor.
 */
package com.ss.android.ugc.aweme.lego.scheduler

import com.ss.android.ugc.aweme.lego.LegoManager

class BootFinishStringRunnable(
    private val service: String
) : Runnable {
    override fun run() {
        LegoManager.serviceScheduler.runService(service)
    }
}
