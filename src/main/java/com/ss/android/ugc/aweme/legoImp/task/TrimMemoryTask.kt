package com.ss.android.ugc.aweme.legoImp.task

import android.content.ComponentCallbacks2
import android.content.Context
import com.facebook.drawee.backends.pipeline.Fresco
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

/**
 * Answers Application.onTrimMemory: from TRIM_MEMORY_RUNNING_LOW on (and whenever the UI is
 * hidden or the process is in the background list) the image pipeline's memory caches are
 * emptied; milder levels leave them.
 */
class TrimMemoryTask(private val level: Int) : LegoTask {

    override fun type(): TaskType = TaskType.MAIN

    override fun run(context: Context?) {
        if (level < ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            return
        }
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearMemoryCaches()
        }
    }
}
