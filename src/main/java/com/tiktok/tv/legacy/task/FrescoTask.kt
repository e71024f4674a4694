package com.tiktok.tv.legacy.task

import android.content.Context
import com.tiktok.tv.legacy.image.ImagePipelineInit
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Starts the image pipeline (ImagePipelineInit: Fresco behind Lighten, with the app's fetcher,
 * disk cache and load monitor) off the main thread. The Application either waits for the thread
 * running it (waitForThread) or has Lego run it at once (LegoManager.runNow), so the first screen
 * never loads an image before the pipeline is up.
 */
class FrescoTask : LegoTask {

    private val done = CountDownLatch(1)

    override fun type(): TaskType = TaskType.BACKGROUND

    override fun run(context: Context?) {
        try {
            ImagePipelineInit.initImagePipeline()
        } finally {
            done.countDown()
        }
    }

    /** Blocks until run has finished on whichever thread runs it, at most [TIMEOUT_MS]. */
    fun waitForThread(): Boolean = done.await(TIMEOUT_MS, TimeUnit.MILLISECONDS)

    companion object {
        private const val TIMEOUT_MS = 10_000L
    }
}
