package com.ss.android.ugc.aweme.base

import android.util.Log
import org.json.JSONObject

/**
 * Monitor events of the app. There is no monitoring server here, so an event is written to the log.
 */
object EventTracker {
    private const val TAG = "EventTracker"

    @JvmStatic
    fun monitorEvent(event: String, extra: JSONObject?) {
        Log.i(TAG, "$event ${extra ?: "{}"}")
    }

    /** A timed event: [durationMs] milliseconds spent on [label]. */
    @JvmStatic
    fun logDuration(event: String, label: String, durationMs: Long) {
        Log.i(TAG, "$event $label ${durationMs}ms")
    }
}
