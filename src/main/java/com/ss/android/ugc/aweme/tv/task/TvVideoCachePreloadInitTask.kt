/*
 * Background startup task whose run body is empty, so it does no work when executed.
 */
package com.ss.android.ugc.aweme.tv.task

import android.content.Context
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

class TvVideoCachePreloadInitTask : LegoTask {

    override fun run(context: Context?) {
    }

    override fun type(): TaskType {
        return TaskType.BACKGROUND
    }
}
