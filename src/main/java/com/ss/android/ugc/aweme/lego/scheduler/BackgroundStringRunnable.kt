/*
 * Runnable that runs one named service through the shared service scheduler when executed.
 */
package com.ss.android.ugc.aweme.lego.scheduler

import com.ss.android.ugc.aweme.lego.LegoManager

class BackgroundStringRunnable(
    private val service: String
) : Runnable {
    override fun run() {
        LegoManager.serviceScheduler.runService(service)
    }
}
