package com.ss.android.ugc.aweme

import android.os.SystemClock

/**
 * Measures how long the app has been in continuous use, for the anti-addiction limit: start() when
 * use begins (or resumes), stop() when it pauses; a pause longer than [resetGapMillis] starts over.
 */
class ContinuousTimeCalculator(private val resetGapMillis: Long = 10 * 60 * 1000L) {
    private var accumulated = 0L
    private var startedAt = -1L
    private var stoppedAt = -1L

    fun start() {
        if (startedAt >= 0) return
        val now = SystemClock.elapsedRealtime()
        if (stoppedAt >= 0 && now - stoppedAt > resetGapMillis) accumulated = 0L
        startedAt = now
    }

    fun stop() {
        if (startedAt < 0) return
        val now = SystemClock.elapsedRealtime()
        accumulated += now - startedAt
        startedAt = -1L
        stoppedAt = now
    }

    fun getContinuousTime(): Long =
        accumulated + if (startedAt >= 0) SystemClock.elapsedRealtime() - startedAt else 0L
}
