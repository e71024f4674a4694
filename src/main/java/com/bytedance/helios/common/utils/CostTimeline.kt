package com.bytedance.helios.common.utils

import android.os.SystemClock

/**
 * Time spent in each step of handling one call (step name to ms since the previous step), and the
 * totals logged under a name.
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

    /** Records the total so far as a step of its own, with a note of what it was for. */
    fun logTotal(name: String, note: String) {
        steps[name] = logTotal()
        notes.add("$name: $note")
    }

    private val notes = mutableListOf<String>()

    fun printLog() {
        printLog("Helios:Cost")
    }

    fun printLog(tag: String) {
        HeliosLogger.d(tag) { "$steps total=${logTotal()} $notes" }
    }
}
