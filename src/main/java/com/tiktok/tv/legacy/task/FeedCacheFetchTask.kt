package com.tiktok.tv.legacy.task

import android.content.Context
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

/**
 * Reads the cached first feed page so the first screen can show it before the network answers (feed cache part).
 * Its BACKGROUND place in the launch order is kept; the work itself is done by the part named above.
 */
class FeedCacheFetchTask : LegoTask {

    override fun type(): TaskType = TaskType.BACKGROUND

    override fun run(context: Context?) {
    }
}
