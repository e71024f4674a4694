package com.tiktok.tv.legacy

import android.content.Context
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

/**
 * Sets up the common request parameters (app id, channel, version from AppContextHolder) that the networking part adds to each request.
 * Its BACKGROUND place in the launch order is kept; the work itself is done by the part named above.
 */
class CommonParamsInitTask : LegoTask {

    override fun type(): TaskType = TaskType.BACKGROUND

    override fun run(context: Context?) {
    }
}
