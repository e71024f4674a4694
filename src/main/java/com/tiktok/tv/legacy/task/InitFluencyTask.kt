package com.tiktok.tv.legacy.task

import android.content.Context
import com.bytedance.monitor.collector.DoFrameMonitor
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

/**
 * Starts the fluency (frame drop) monitor once boot has finished (performance part).
 * Its BOOT_FINISH place in the launch order is kept; the work itself is done by the part named above.
 */
class InitFluencyTask : LegoTask {

    override fun type(): TaskType = TaskType.BOOT_FINISH

    override fun run(context: Context?) {
        // Counts the main thread's frames and the dropped ones from now on.
        DoFrameMonitor.start()
    }
}
