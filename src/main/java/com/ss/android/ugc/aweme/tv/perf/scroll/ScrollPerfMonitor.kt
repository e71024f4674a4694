package com.ss.android.ugc.aweme.tv.perf.scroll

import android.view.Choreographer
import com.ss.android.agilelogger.ALog

/**
 * Measures the frames of a feed slide: markSlide(true) starts counting frames for WINDOW_MS (one
 * slide animation); at the end the frames that took longer than a 60 Hz frame are logged as
 * dropped. A slide marked while one is measured is not measured again. markSlide(false) stops.
 */
object ScrollPerfMonitor {
    private const val TAG = "ScrollPerfMonitor"
    private const val WINDOW_MS = 500L
    private const val FRAME_NS = 16_666_667L

    private var measuring = false
    private var startNs = 0L
    private var lastNs = 0L
    private var frames = 0
    private var dropped = 0

    private val callback = object : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            if (!measuring) return
            if (lastNs != 0L) {
                frames++
                val gap = frameTimeNanos - lastNs
                if (gap > FRAME_NS) dropped += ((gap / FRAME_NS) - 1).toInt()
            } else {
                startNs = frameTimeNanos
            }
            lastNs = frameTimeNanos
            if (frameTimeNanos - startNs >= WINDOW_MS * 1_000_000L) {
                ALog.d(TAG, "slide: frames=$frames dropped=$dropped")
                measuring = false
            } else {
                Choreographer.getInstance().postFrameCallback(this)
            }
        }
    }

    @JvmStatic
    fun markSlide(sliding: Boolean) {
        if (!sliding) {
            measuring = false
            Choreographer.getInstance().removeFrameCallback(callback)
            return
        }
        if (measuring) return
        measuring = true
        startNs = 0L
        lastNs = 0L
        frames = 0
        dropped = 0
        Choreographer.getInstance().postFrameCallback(callback)
    }
}
