package com.bytedance.helios.common.utils

import android.util.Log

/**
 * Log of the privacy monitor; messages are built only when logged.
 */
object HeliosLogger {
    /** Logs at the Android log level (2 = verbose … 6 = error, default info), with the throwable if any. */
    @JvmStatic
    @JvmOverloads
    fun log(tag: String, message: () -> String, level: Int = Log.INFO, throwable: Throwable? = null) {
        val text = if (throwable != null) message() + "\n" + Log.getStackTraceString(throwable) else message()
        Log.println(level.coerceIn(Log.VERBOSE, Log.ASSERT), tag, text)
    }

    @JvmStatic
    fun d(tag: String, message: () -> String) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, message())
        }
    }

    /** As d; logged only when the tag is loggable at the level. */
    @JvmStatic
    fun d(tag: String, message: () -> String, level: Int) {
        if (Log.isLoggable(tag, level.coerceIn(Log.VERBOSE, Log.ASSERT))) {
            Log.println(level.coerceIn(Log.VERBOSE, Log.ASSERT), tag, message())
        }
    }
}
