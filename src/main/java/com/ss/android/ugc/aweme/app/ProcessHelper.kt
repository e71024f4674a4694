package com.ss.android.ugc.aweme.app

import android.content.Context
import android.os.Looper

/**
 * Facts about the app's process.
 */
object ProcessHelper {

    /**
     * Id of the thread that runs the main looper; -1 when the process has no main looper yet.
     */
    @JvmStatic
    fun getMainThreadId(context: Context?): Long {
        val looper = (context?.mainLooper ?: Looper.getMainLooper()) ?: return -1L
        return looper.thread.id
    }
}
