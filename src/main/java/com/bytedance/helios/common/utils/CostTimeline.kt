package com.bytedance.helios.common.utils

import android.os.SystemClock

/**
 * Time spent in each step of handling one call (step name to ms since the previous step).
 */
class CostTimeline {
    private val start = SystemClock.elapsedRealtime()
    private var last = start
    val steps = linkedMapOf<String, Long>()

    fun logCostTime(step: String) {
        val now = SystemClock.elapsedRealtime()
        steps[step] = now - last
        last = now
    }

    fun logTotal(): Long = SystemClock.elapsedRealtime() - start

    fun printLog() {
        HeliosLogger.d("Helios:Cost") { "$steps total=${logTotal()}" }
    }
}
