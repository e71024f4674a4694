package com.bytedance.helios.network.stats

import com.bytedance.helios.common.utils.CostTimeline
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

    /** Records a pipeline's ("fuse", "guard") total time for an API id. */
    @JvmStatic
    fun record(id: Int, pipeline: String, timeline: CostTimeline) {
        record("${pipeline}_$id", timeline.logTotal() * 1000L)
    }

    @JvmStatic
    fun count(name: String): Long = counts[name]?.get() ?: 0L
}
