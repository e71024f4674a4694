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
}
