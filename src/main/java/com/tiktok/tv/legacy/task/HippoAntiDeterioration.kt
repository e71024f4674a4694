package com.tiktok.tv.legacy.task

import android.content.Context
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

/**
 * Guards the start against slow-downs that Hippo (tv.perf.Hippo, performance part) measures.
 * Its MAIN place in the launch order is kept; the work itself is done by the part named above.
 */
class HippoAntiDeterioration : LegoTask {

    override fun type(): TaskType = TaskType.MAIN

    override fun run(context: Context?) {
    }
}
