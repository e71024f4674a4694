package com.tiktok.tv.legacy.task

import android.content.Context
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

/**
 * Starts the network stack. The stack itself (NetworkInitializer, TTNet replacement) belongs to the networking part and is started by it; here the task only holds the MAIN slot of the start order.
 * Its MAIN place in the launch order is kept; the work itself is done by the part named above.
 */
class InitTTNetTask : LegoTask {

    override fun type(): TaskType = TaskType.MAIN

    override fun run(context: Context?) {
    }
}
