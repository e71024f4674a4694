/*
 * Writes privacy-module log lines to the Android log through one shared instance, reached by
 * getInstance because the constructor is private.
 */
package com.bytedance.pumbaa.common.impl.logger

import android.util.Log
import com.bytedance.pumbaa.common.interfaces.ILogger

/**
 * Logger used when the host gives none: the Android log.
 */
class DefaultLogger private constructor() : ILogger {
    override fun log(level: Int, tag: String, message: String, throwable: Throwable?) {
        // Levels outside the range are clamped, so 0 logs as VERBOSE and 9 logs as ASSERT; a
        // throwable's stack trace follows the message after a newline.
        Log.println(level.coerceIn(Log.VERBOSE, Log.ASSERT), tag,
            if (throwable == null) message else message + "\n" + Log.getStackTraceString(throwable))
    }

    companion object {
        private val INSTANCE = DefaultLogger()

        @JvmStatic
        fun getInstance(): DefaultLogger = INSTANCE
    }
}
