package com.bytedance.monitor.collector

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import com.bytedance.common.jato.JatoXL

/**
 * Watches the main thread's frames: each frame's interval is measured from the Choreographer's
 * frame times, and a frame that takes longer than [JANK_FACTOR] vsync periods counts as dropped.
 * With boosting on, a dropped frame asks for a short CPU boost ([BOOST_MS]).
 */
object DoFrameMonitor {
    const val FRAME_NANOS = 16_666_667L
    const val JANK_FACTOR = 2
    const val BOOST_MS = 100L

    @Volatile
    private var started = false

    @Volatile
    private var boostEnabled = false

    @Volatile
    var frameCount = 0L
        private set

    @Volatile
    var droppedFrameCount = 0L
        private set

    private var lastFrameNanos = 0L

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private val requestFrame = Runnable { if (started) Choreographer.getInstance().postFrameCallback(callback) }

    /**
     * After each frame the next one is asked for half a frame period later, still well before the
     * next vsync, so every frame is seen; asking at once from inside the callback would, on a host
     * whose vsync comes without waiting, never let the main thread go.
     */
    private val callback: Choreographer.FrameCallback = Choreographer.FrameCallback { frameTimeNanos ->
        onFrame(frameTimeNanos)
        if (started) mainHandler.postDelayed(requestFrame, FRAME_NANOS / 2_000_000L)
    }

    @JvmStatic
    fun start() {
        if (started) return
        started = true
        mainHandler.post(requestFrame)
    }

    @JvmStatic
    fun stop() {
        started = false
        mainHandler.removeCallbacks(requestFrame)
        if (Looper.myLooper() == Looper.getMainLooper()) cancelFrame() else mainHandler.post { cancelFrame() }
    }

    private fun cancelFrame() {
        Choreographer.getInstance().removeFrameCallback(callback)
        lastFrameNanos = 0L
    }

    @JvmStatic
    fun setBoostEnabled(enabled: Boolean) {
        boostEnabled = enabled
    }

    @JvmStatic
    fun isStarted() = started

    /** Counts one frame at [frameTimeNanos]; a gap of more than JANK_FACTOR frames is a drop. */
    @JvmStatic
    fun onFrame(frameTimeNanos: Long) {
        val last = lastFrameNanos
        if (frameTimeNanos == last) return
        lastFrameNanos = frameTimeNanos
        frameCount++
        if (last == 0L) return
        if (frameTimeNanos - last > JANK_FACTOR * FRAME_NANOS) {
            droppedFrameCount++
            if (boostEnabled) JatoXL.tryCpuBoost(BOOST_MS)
        }
    }
}
