package com.ss.android.ugc.aweme.kidsmode.task

import android.content.Context
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

/**
 * Loads the kids-mode settings (KidsSettingsLoader, kids part) at start in kids mode.
 * Its BACKGROUND place in the launch order is kept; the work itself is done by the part named above.
 */
class InitKidsSettingsTask : LegoTask {

    override fun type(): TaskType = TaskType.BACKGROUND

    override fun run(context: Context?) {
    }
}
