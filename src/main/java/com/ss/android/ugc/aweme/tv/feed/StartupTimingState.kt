/*
 * Process-wide holder for startup timing: a started flag, start and end times, a last mark, and
 * collections of timestamps and named durations. Callers set and read the values directly as plain
 * fields, with no synchronization.
 */
package com.ss.android.ugc.aweme.tv.feed

object StartupTimingState {
    private var started: Boolean = false
    /**
     * -1 means not yet set, for startTime, endTime and lastMark alike.
     */
    private var startTime: Long = -1
    private var endTime: Long = -1
    private val timestamps = mutableListOf<Long>()
    private val durations = mutableMapOf<String, Long>()
    private var lastMark: Long = -1

    // Always marks as started; the argument is not used.
    @JvmStatic
    fun markStarted(value: Boolean) {
        started = true
    }

    @JvmStatic
    fun isStarted(): Boolean = started

    @JvmStatic
    fun setStartTime(startTime: Long) {
        this.startTime = startTime
    }

    @JvmStatic
    fun getStartTime(): Long = startTime

    @JvmStatic
    fun setEndTime(endTime: Long) {
        this.endTime = endTime
    }

    @JvmStatic
    fun getEndTime(): Long = endTime

    @JvmStatic
    fun setLastMark(timestamp: Long) {
        lastMark = timestamp
    }

    /**
     * Returns the stored list itself, so callers add to or clear the shared timestamps directly.
     */
    @JvmStatic
    fun getTimestamps(): MutableList<Long> = timestamps

    /**
     * The same holds for durations: the returned map is the stored one.
     */
    @JvmStatic
    fun getDurations(): MutableMap<String, Long> = durations

    @JvmStatic
    fun getLastMark(): Long = lastMark
}
