package com.ss.android.ugc.aweme.legoImp.task

import android.content.Context
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

/**
 * Stores this run's cold-boot experiment values for the next start, which reads them before settings load (ColdBootAbSettings, settings part).
 * Its BOOT_FINISH place in the launch order is kept; the work itself is done by the part named above.
 */
class OnCreateOptStoreValueTask : LegoTask {

    override fun type(): TaskType = TaskType.BOOT_FINISH

    override fun run(context: Context?) {
    }
}
