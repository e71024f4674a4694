package com.ss.android.ugc.mediabox.playerui.componnents.cover.preload

import android.os.Handler
import android.os.HandlerThread
import java.util.concurrent.Executor

class VideoCoverPreloader : Preloader {

    companion object {
        /**
         * Kotlin lazy is synchronized by default, so concurrent first accesses share one instance.
         */
        val instance by lazy {
            VideoCoverPreloader()
        }
    }

    private var handler: Handler? = null
    private val entries = ArrayList<Any>()
    private var currentKey = ""
    private val handlerThread = HandlerThread("VideoCoverPreloader")

    // Runs tasks on the preloader's handler, if one is set.
    private val executor = Executor { runnable -> handler?.post(runnable) }
    /**
     * Starts as an empty implementation, so the field is always non-null.
     */
    private var listener: Preloader.PreloadListener = object : Preloader.PreloadListener {}

}
