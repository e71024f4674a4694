package com.ss.android.ugc.aweme.tv.perf.metrics

import com.bytedance.otis.report.TraceInfo.TraceItem
import org.json.JSONObject

/**
 * Base class of the metric sources reported by [PerfReporter].
 */
abstract class MetricSource(val enabled: Boolean) {
    /**
     * Collect the timings of this source into a new JSON object
     *
     * @param output data passed in with the report
     * @param items trace items of the report
     * @return the collected timings
     */
    abstract fun collect(output: JSONObject, items: List<TraceItem>): JSONObject

    companion object {
        /**
         * The name passed here is also the key that collect later reads from the report data, so
         * it must match the stopTimer name exactly.
         */
        @JvmStatic
        protected fun startTimer(name: String) {
            PerfReporter.client.begin(name)
        }

        @JvmStatic
        protected fun stopTimer(name: String) {
            PerfReporter.client.end(name)
        }

        /**
         * org.json optLong gives 0 for a missing or non-numeric key, so absent timings are skipped
         * rather than reported as 0. Negative values are dropped too.
         */
        fun copyPositiveLong(dest: JSONObject, from: JSONObject, key: String) {
            val v = from.optLong(key)
            // only put values > 0
            if (v > 0) {
                dest.put(key, v)
            }
        }
    }
}
