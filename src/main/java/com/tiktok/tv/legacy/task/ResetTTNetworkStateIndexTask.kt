package com.tiktok.tv.legacy.task

import android.content.Context
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

/**
 * Resets the network quality index kept by the network stack (networking part).
 * Its BACKGROUND place in the launch order is kept; the work itself is done by the part named above.
 */
class ResetTTNetworkStateIndexTask : LegoTask {

    override fun type(): TaskType = TaskType.BACKGROUND

    override fun run(context: Context?) {
    }
}
