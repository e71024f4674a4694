/*
 * Measures the feed load split into the time before, during and after its network request. All
 * timestamps are kept on the currentTimeMillis base, so they can be subtracted from one another.
 */
package com.ss.android.ugc.aweme.tv.perf.metrics.sources

import android.os.SystemClock
import com.bytedance.otis.report.TraceInfo.TraceItem
import com.bytedance.retrofit2.v
import com.ss.android.ugc.aweme.tv.perf.metrics.MetricSource
import org.json.JSONObject

class FeedMetrics private constructor() : MetricSource(true) {
    companion object {
        @JvmStatic
        val instance = FeedMetrics()

        @JvmStatic
        private var feedStartTs: Long = 0

        @JvmStatic
        private var feedNetworkStartTs: Long = 0

        @JvmStatic
        private var feedNetworkEndTs: Long = 0

        @JvmStatic
        private var feedEndTs: Long = 0

        const val REVISION = 8

        // converts an elapsed-realtime timestamp to wall-clock time
        private fun toAbsolute(relative: Long): Long {
            // Shifts by the gap between the two clocks now. For example, wall clock 1,000,000 with
            // elapsedRealtime 50,000 turns relative 48,000 into 998,000, that is 2000 ms ago.
            return System.currentTimeMillis() - SystemClock.elapsedRealtime() + relative
        }

        @JvmStatic
        fun markStart() {
            feedStartTs = System.currentTimeMillis()
        }

        @JvmStatic
        fun markEnd() {
            feedEndTs = System.currentTimeMillis()
        }
    }

    /**
     * Reads info.u and info.v as elapsed-realtime values and shifts them onto the base that
     * markStart and markEnd use. Unlike those, this is called on instance.
     */
    fun recordNetworkTimes(info: v) {
        feedNetworkStartTs = toAbsolute(info.u)
        feedNetworkEndTs = toAbsolute(info.v)
    }

    /**
     * The first three durations add up to feed_total_duration. For example, start 100, network 150
     * to 400 and end 450 give 50, 250, 50 and 350.
     */
    override fun collect(output: JSONObject, items: List<TraceItem>): JSONObject {
        val report = JSONObject()

        report.put("feed_pre_network_duration", feedNetworkStartTs - feedStartTs)
        report.put("feed_network_duration", feedNetworkEndTs - feedNetworkStartTs)
        report.put("feed_post_network_duration", feedEndTs - feedNetworkEndTs)
        report.put("feed_total_duration", feedEndTs - feedStartTs)

        return report
    }
}
