package com.tiktok.tv.legacy.task

import android.content.Context
import com.ss.android.ugc.aweme.tv.perf.cpu.CpuMonitor
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

/**
 * Starts the performance helpers once boot has finished (performance part).
 * Its BOOT_FINISH place in the launch order is kept; the work itself is done by the part named above.
 */
class PerformanceHelperTask : LegoTask {

    override fun type(): TaskType = TaskType.BOOT_FINISH

    override fun run(context: Context?) {
        // The cold-boot CPU span started in the Application constructor (CpuMonitor.start) ends
        // here; then the CPU is sampled once a minute while the app is in the background.
        CpuMonitor.reportColdBoot()
        CpuMonitor.observeAppState()
    }
}
