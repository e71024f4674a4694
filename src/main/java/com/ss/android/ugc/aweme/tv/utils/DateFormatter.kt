package com.ss.android.ugc.aweme.tv.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Wall-clock time stamps for the fragment and realign track logs (FragmentTrackLogger,
 * RealignCrashTracker): "yyyy-MM-dd HH:mm:ss.SSS" in the device's time zone.
 */
object DateFormatter {
    /** SimpleDateFormat is not thread-safe: one per thread. */
    private val format = object : ThreadLocal<SimpleDateFormat>() {
        override fun initialValue() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
    }

    /** The time [timestampMs] (epoch milliseconds) as a log time stamp. */
    @JvmStatic
    fun format(timestampMs: Long): String = format.get()!!.format(Date(timestampMs))
}
