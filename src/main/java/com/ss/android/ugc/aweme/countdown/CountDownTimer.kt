package com.ss.android.ugc.aweme.countdown

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * A count-down on the main looper that can be paused and resumed: it ticks every interval ms
 * with the time left and calls onFinish once when the time is used up. Created idle; start() runs
 * it, pause() keeps the time left, resume() goes on from there, cancel() ends it without onFinish.
 */
class CountDownTimer(
    private val durationMs: Long,
    private val intervalMs: Long,
    private val listener: CountDownTimerListener?
) {
    interface CountDownTimerListener {
        fun onTick(millisecondsUntilFinished: Long)
        fun onFinish()
    }

    private enum class State { IDLE, RUNNING, PAUSED, DONE }

    private val handler = Handler(Looper.getMainLooper())
    private var state = State.IDLE
    private var remainingMs = durationMs
    private var endAt = 0L

    private val tick = object : Runnable {
        override fun run() {
            if (state != State.RUNNING) return
            val left = endAt - SystemClock.elapsedRealtime()
            if (left <= 0L) {
                remainingMs = 0L
                state = State.DONE
                listener?.onFinish()
                return
            }
            remainingMs = left
            listener?.onTick(left)
            handler.postDelayed(this, minOf(intervalMs, left))
        }
    }

    /** Starts from the full duration; does nothing unless idle. */
    fun start() {
        if (state != State.IDLE) return
        remainingMs = durationMs
        run()
    }

    fun pause() {
        if (state != State.RUNNING) return
        handler.removeCallbacks(tick)
        remainingMs = (endAt - SystemClock.elapsedRealtime()).coerceAtLeast(0L)
        state = State.PAUSED
    }

    fun resume() {
        if (state != State.PAUSED) return
        run()
    }

    fun cancel() {
        handler.removeCallbacks(tick)
        state = State.DONE
    }

    fun isRunning(): Boolean = state == State.RUNNING

    fun isPaused(): Boolean = state == State.PAUSED

    /** Started and not yet finished or cancelled: running or paused. */
    fun isActive(): Boolean = state == State.RUNNING || state == State.PAUSED

    fun getRemainingTime(): Long = remainingMs

    private fun run() {
        state = State.RUNNING
        endAt = SystemClock.elapsedRealtime() + remainingMs
        handler.removeCallbacks(tick)
        handler.post(tick)
    }
}
