package com.ss.android.ugc.aweme.image

import org.json.JSONObject
import java.util.concurrent.atomic.AtomicLong

/**
 * Statistics of image loads for the crop experiment: loads and failures, and the decoded bytes
 * the successful loads report ("image_size").
 */
object ImageCropStatsInstance {
    private val loads = AtomicLong()
    private val failures = AtomicLong()
    private val bytes = AtomicLong()

    val loadCount: Long get() = loads.get()
    val failureCount: Long get() = failures.get()
    val totalBytes: Long get() = bytes.get()

    fun update(success: Boolean, extra: JSONObject?) {
        loads.incrementAndGet()
        if (success) {
            bytes.addAndGet(extra?.optLong("image_size") ?: 0L)
        } else {
            failures.incrementAndGet()
        }
    }
}
