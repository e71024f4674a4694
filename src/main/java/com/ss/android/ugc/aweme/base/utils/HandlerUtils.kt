/*
 * A single main-looper Handler backs all three calls, so removeCallbacks cancels what post or
 * postDelayed queued.
 */
package com.ss.android.ugc.aweme.base.utils

import android.os.Handler
import android.os.Looper

/** Posts work to the main thread. */
object HandlerUtils {
    /**
     * by lazy locks by default, so only one Handler is made even across threads.
     */
    private val main by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun post(runnable: Runnable): Boolean = main.post(runnable)

    @JvmStatic
    fun postDelayed(runnable: Runnable, delayMillis: Long): Boolean = main.postDelayed(runnable, delayMillis)

    @JvmStatic
    fun removeCallbacks(runnable: Runnable) = main.removeCallbacks(runnable)
}
