package com.tiktok.tv.legacy

import android.os.SystemClock

/**
 * Keeps the server's clock: updateServerTime() takes the server time of an API response ("now",
 * in seconds or milliseconds) and serverTimeMillis() gives the current server time from it.
 */
object TimeLogger {
    @Volatile
    private var offsetMillis: Long = 0

    @Volatile
    private var synced = false

    @JvmStatic
    fun updateServerTime(now: Long) {
        if (now <= 0) return
        // Seconds are told apart from milliseconds by size (1e11 ms is in 1973).
        val serverMillis = if (now < 100_000_000_000L) now * 1000 else now
        offsetMillis = serverMillis - System.currentTimeMillis()
        synced = true
    }

    @JvmStatic
    fun serverTimeMillis(): Long = System.currentTimeMillis() + offsetMillis

    @JvmStatic
    fun isSynced(): Boolean = synced

    @JvmStatic
    fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()
}
