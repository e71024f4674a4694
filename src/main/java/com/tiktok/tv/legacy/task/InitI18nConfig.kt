package com.tiktok.tv.legacy.task

import android.content.Context
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

/**
 * Applies the saved app language before the first screen (language part).
 * Its MAIN place in the launch order is kept; the work itself is done by the part named above.
 */
class InitI18nConfig : LegoTask {

    override fun type(): TaskType = TaskType.MAIN

    override fun run(context: Context?) {
    }
}
