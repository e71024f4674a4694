package com.bytedance.helios.network.stats

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Total time (µs) and count per hook, for the cost statistics.
 */
object CostRecorder {
    private val totals = ConcurrentHashMap<String, AtomicLong>()
    private val counts = ConcurrentHashMap<String, AtomicLong>()

    @JvmStatic
    fun record(name: String, costMicros: Long) {
        totals.getOrPut(name) { AtomicLong() }.addAndGet(costMicros)
        counts.getOrPut(name) { AtomicLong() }.incrementAndGet()
    }

    @JvmStatic
    fun count(name: String): Long = counts[name]?.get() ?: 0L
}
