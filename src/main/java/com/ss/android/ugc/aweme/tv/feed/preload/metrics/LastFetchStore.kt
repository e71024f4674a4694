/*
 * Keeps two wall-clock times in milliseconds in the Keva repo last_fetch_timestamp: the last feed
 * fetch under timestamp and the last exit under last_exit. It also turns the fetch time into an
 * age in whole days. daysSinceLastFetch gives null until markFetch has stored a time.
 */
package com.ss.android.ugc.aweme.tv.feed.preload.metrics

import com.bytedance.keva.Keva

object LastFetchStore {
    @JvmStatic
    fun markFetch() {
        Keva.getRepo("last_fetch_timestamp").storeLong("timestamp", System.currentTimeMillis())
    }

    /** When the feed was last fetched for the cache (ms), 0 when never. */
    @JvmStatic
    fun lastFetch(): Long = Keva.getRepo("last_fetch_timestamp").getLong("timestamp", 0)

    @JvmStatic
    fun markExit() {
        Keva.getRepo("last_fetch_timestamp").storeLong("last_exit", System.currentTimeMillis())
    }

    @JvmStatic
    fun lastExit(): Long = Keva.getRepo("last_fetch_timestamp").getLong("last_exit", 0)

    /**
     * Returns null when the key is absent, holds 0, or is less than a second old. A clock set back
     * also gives a negative elapsed time and so null. Otherwise the result is whole days, rounded
     * down, so 36 hours gives 1.
     */
    fun daysSinceLastFetch(): Int? {
        if (!Keva.getRepo("last_fetch_timestamp").contains("timestamp")) {
            return null
        }
        val lastTimestamp = Keva.getRepo("last_fetch_timestamp").getLong("timestamp", 0)
        if (lastTimestamp == 0L) {
            return null
        }
        val elapsed = System.currentTimeMillis() - lastTimestamp
        if (elapsed < 1000) {
            return null
        }
        return msToDays(elapsed).toInt()
    }

    private fun msToDays(elapsed: Long): Long {
        // A day is 86,400,000 ms, and that Int product stays below Int.MAX_VALUE.
        return elapsed / (1000 * 60 * 60 * 24)
    }
}
