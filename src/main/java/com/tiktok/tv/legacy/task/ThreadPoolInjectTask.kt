package com.tiktok.tv.legacy.task

import android.content.Context
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

/**
 * Hands the app's thread pools to the libraries that accept one.
 * Its MAIN place in the launch order is kept; the work itself is done by the part named above.
 */
class ThreadPoolInjectTask : LegoTask {

    override fun type(): TaskType = TaskType.MAIN

    override fun run(context: Context?) {
    }
}
