package com.ss.android.ugc.aweme.tv.perf.stat

import android.os.SystemClock

/**
 * The start-up clock marks of this process. The Application records the three clocks at
 * construction and the process start from /proc; the wall-clock boot start is derived from them.
 * Marks that are never set stay 0.
 */
object BootTimings {

    // Application construction, on the three clocks.
    @JvmStatic var appStartUptimeMillis: Long = 0L
    @JvmStatic var appStartEpochMillis: Long = 0L
    @JvmStatic var appStartElapsedMillis: Long = 0L

    /** Process start in ms since device boot (elapsed-realtime clock); -1 when unreadable. */
    @JvmStatic var processStartTime: Long = 0L

    /** How long before Application construction the process started; 0 when unknown. */
    @JvmStatic var processStartOffset: Long = 0L

    /** attachBaseContext, elapsed-realtime clock. */
    @JvmStatic var attachElapsedMillis: Long = 0L

    /** Technical end of cold boot (splash), elapsed-realtime clock. */
    @JvmStatic var techBootEndTime: Long = 0L

    // Wall-clock marks set by the screens.
    @JvmStatic var splashFirstFrameTime: Long = 0L
    @JvmStatic var windowFocusTime: Long = 0L

    /**
     * Offset between process start and Application construction. A negative or unread start
     * (processStart <= 0) or one after construction gives 0.
     */
    @JvmStatic
    fun computeStartOffset(processStart: Long): Long {
        if (processStart <= 0 || appStartElapsedMillis <= 0) return 0L
        val offset = appStartElapsedMillis - processStart
        return if (offset > 0) offset else 0L
    }

    /** Wall-clock time the process started (falls back to Application construction). */
    @JvmStatic
    val bootStart: Long
        get() = if (appStartEpochMillis == 0L) 0L else appStartEpochMillis - processStartOffset

    @JvmStatic val bootStartMillis: Long get() = bootStart
    @JvmStatic val startTime: Long get() = bootStart
    @JvmStatic val appLaunchTime: Long get() = bootStart
    @JvmStatic val metricBaseTime: Long get() = bootStart
    @JvmStatic val appInitTime: Long get() = appStartEpochMillis

    /** attachBaseContext on the wall clock. */
    @JvmStatic
    val appAttachTime: Long
        get() = if (attachElapsedMillis == 0L) 0L
        else appStartEpochMillis + (attachElapsedMillis - appStartElapsedMillis)

    /** Start of the login-prediction watch timer counted from app launch. */
    @JvmStatic val LAUNCH_STAGE: Long get() = bootStart

    /** Start of the login-prediction watch timer counted from the age gate page: now. */
    @JvmStatic val AGE_GATE_PAGE: Long get() = System.currentTimeMillis()

}
