/*
 * Hands out shared Handlers. The main-looper Handler is created when the object loads. The work
 * Handler runs on one background HandlerThread, which is started on the first getWorkHandler call
 * and reused afterwards.
 */
package com.ss.android.ugc.mediabox.ui

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

object HandlerProvider {
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    @Volatile
    private var workHandler: Handler? = null

    fun getWorkHandler(): Handler {
        // This is double-checked locking. The volatile read skips the lock once the Handler
        // exists, and the second check stops two racing first calls from each starting a thread.
        if (workHandler == null) {
            synchronized(this) {
                if (workHandler == null) {
                    val worker = HandlerThread("SWorkThread")
                    worker.start()
                    workHandler = Handler(worker.looper)
                }
            }
        }
        return workHandler!!
    }

    @JvmStatic
    fun getMainHandler(): Handler {
        return mainHandler
    }
}
