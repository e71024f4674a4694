/*
 * Startup task that initializes VideoCacheHelper with the context it is given, and reports
 * TaskType.MAIN to the task framework.
 */
package com.ss.android.ugc.aweme.tv.task

import android.content.Context
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType
import com.ss.android.ugc.aweme.tv.feed.player.video.util.VideoCacheHelper

class FileHelperInitTask : LegoTask {
    override fun run(context: Context) {
        VideoCacheHelper.init(context)
    }

    override fun type(): TaskType {
        return TaskType.MAIN
    }
}
