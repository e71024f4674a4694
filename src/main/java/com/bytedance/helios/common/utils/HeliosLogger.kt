package com.bytedance.helios.common.utils

import android.util.Log

/**
 * Log of the privacy monitor; messages are built only when logged.
 */
object HeliosLogger {
    @JvmStatic
    fun log(tag: String, message: () -> String) {
        Log.i(tag, message())
    }

    @JvmStatic
    fun d(tag: String, message: () -> String) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, message())
        }
    }

    /** As log, with the Android log level (2 = verbose … 6 = error). */
    @JvmStatic
    fun log(tag: String, message: () -> String, level: Int) {
        Log.println(level.coerceIn(Log.VERBOSE, Log.ASSERT), tag, message())
    }

    /** As d; logged only when the tag is loggable at the level. */
    @JvmStatic
    fun d(tag: String, message: () -> String, level: Int) {
        if (Log.isLoggable(tag, level.coerceIn(Log.VERBOSE, Log.ASSERT))) {
            Log.println(level.coerceIn(Log.VERBOSE, Log.ASSERT), tag, message())
        }
    }
}
