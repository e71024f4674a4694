package com.ss.android.ugc.aweme.tv.perf.startup.trace.fragment

import android.os.SystemClock
import android.os.Trace

/**
 * Marks the feed page's creation steps (create view, view created, resume) as system trace
 * sections and keeps how long each took, for the startup trace. Only the first pass of each step
 * (the cold start) is kept.
 */
object StartupTracer {
    private val starts = HashMap<String, Long>()
    private val durations = LinkedHashMap<String, Long>()

    @JvmStatic fun onCreateViewStart() = begin("feed_onCreateView")
    @JvmStatic fun onCreateViewEnd() = end("feed_onCreateView")
    @JvmStatic fun onViewCreatedStart() = begin("feed_onViewCreated")
    @JvmStatic fun onViewCreatedEnd() = end("feed_onViewCreated")
    @JvmStatic fun onResumeStart() = begin("feed_onResume")
    @JvmStatic fun onResumeEnd() = end("feed_onResume")

    /** The kept durations in milliseconds, by step. */
    @JvmStatic
    fun getDurations(): Map<String, Long> = synchronized(this) { LinkedHashMap(durations) }

    private fun begin(step: String) {
        synchronized(this) {
            if (durations.containsKey(step)) return
            starts[step] = SystemClock.uptimeMillis()
        }
        Trace.beginSection(step)
    }

    private fun end(step: String) {
        synchronized(this) {
            val start = starts.remove(step) ?: return
            durations[step] = SystemClock.uptimeMillis() - start
        }
        Trace.endSection()
    }
}
