package com.ss.android.ugc.aweme.framework.trace

import android.util.Log

/**
 * Marks a start task having run, in the log under "TaskTrace".
 */
object TaskTraceLogger {
    @JvmStatic
    fun log(taskName: String) {
        Log.i("TaskTrace", taskName)
    }
}
