/*
 * Counts image loads in two atomic counters and keeps the URL and details of the latest failure,
 * both fed by onImageLoaded.
 */
package com.tiktok.tv.legacy.image

import org.json.JSONObject
import java.util.concurrent.atomic.AtomicLong

/**
 * Counts finished image loads, successes and failures, and keeps the last failure's URL and
 * details.
 */
object ImageLoadMonitor {
    private val successes = AtomicLong()
    private val failures = AtomicLong()

    @Volatile
    var lastFailureUrl: String? = null
        private set

    @Volatile
    var lastFailure: JSONObject? = null
        private set

    val successCount: Long get() = successes.get()
    val failureCount: Long get() = failures.get()

    fun onImageLoaded(success: Boolean, url: String?, extra: JSONObject?) {
        if (success) {
            successes.incrementAndGet()
        } else {
            failures.incrementAndGet()
            // Successes leave these as they are; the two writes are separate steps, so a reader
            // may briefly pair one failure's URL with another's details.
            lastFailureUrl = url
            lastFailure = extra
        }
    }
}
