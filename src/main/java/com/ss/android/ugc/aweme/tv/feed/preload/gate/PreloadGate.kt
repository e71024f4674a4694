package com.ss.android.ugc.aweme.tv.feed.preload.gate

import android.os.SystemClock
import com.ss.android.ugc.aweme.simkit.SimKit

/**
 * Holds the launch preload back until the player kit is set up (TvPlayerKitInitTask runs
 * SimKit.init), since the video preload after the first page goes through it. It waits at most
 * [MAX_WAIT_MS], then lets the preload go on anyway.
 */
object PreloadGate {
    const val MAX_WAIT_MS = 3_000L
    private const val STEP_MS = 20L

    @JvmStatic
    fun isReady(): Boolean = SimKit.getInstance().isInitialized

    /** Blocks the caller (a boot task thread) until [isReady] or the wait runs out. */
    @JvmStatic
    fun awaitReady(maxWaitMs: Long = MAX_WAIT_MS): Boolean {
        val end = SystemClock.uptimeMillis() + maxWaitMs
        while (!isReady()) {
            if (SystemClock.uptimeMillis() >= end) return false
            try {
                Thread.sleep(STEP_MS)
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
                return isReady()
            }
        }
        return true
    }
}
