package com.bytedance.helios.common.utils

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

/**
 * Threads of the privacy monitor: its own worker ("helios-worker") and the main thread.
 */
object ThreadUtils {

    private val workerHandler: Handler by lazy {
        val thread = HandlerThread("helios-worker")
        thread.start()
        Handler(thread.looper)
    }

    @JvmStatic
    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /** The worker thread's handler. */
    @JvmStatic
    fun getHandler(): Handler = workerHandler
}
