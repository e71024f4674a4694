package com.ss.android.ugc.aweme.framework.log

import android.util.Log

/**
 * Start-up trace lines, written to the log under the tag "LaunchTrace" (or the given tag).
 */
object LaunchTraceLogger {
    @JvmStatic
    fun log(message: String) {
        Log.i("LaunchTrace", message)
    }

    @JvmStatic
    fun log(priority: Int, tag: String, message: String) {
        Log.println(priority, tag, message)
    }
}
