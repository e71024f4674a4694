/*
 * Collects boot performance timings from a fixed list of metric sources into one JSON event and
 * logs it under the report type. The trace client is created from the singleton's report type, and
 * every startTimer/stopTimer call in MetricSource goes through it. In handleReport, each source
 * reads the incoming report JSON and trace items. Sources flagged enabled then have Long values
 * outside 1..29999 ms dropped. The results are merged in list order and passed to
 * PerfEventReporter in one call, and flush is forwarded to the trace client.
 */
package com.ss.android.ugc.aweme.tv.perf.metrics

import com.bytedance.otis.report.TraceInfo
import com.bytedance.otis.report.TraceInfo.TraceItem
import com.ss.android.ugc.aweme.tv.perf.PerfEventReporter
import com.ss.android.ugc.aweme.tv.perf.metrics.sources.ApplicationStageMetrics
import com.ss.android.ugc.aweme.tv.perf.metrics.sources.ColdBootMetrics
import com.ss.android.ugc.aweme.tv.perf.metrics.sources.DeviceInfoMetrics
import com.ss.android.ugc.aweme.tv.perf.metrics.sources.FeedMetrics
import com.ss.android.ugc.aweme.tv.perf.metrics.sources.MainVideoMetrics
import com.ss.android.ugc.aweme.tv.perf.metrics.sources.PlayerMetrics
import com.ss.android.ugc.aweme.tv.report.ReportListener
import org.json.JSONObject

class PerfReporter private constructor() : ReportListener {
    companion object {
        @JvmStatic
        val instance = PerfReporter()

        /**
         * Created on first access, such as the first timer call from a source, and shared by every
         * later call.
         */
        @JvmStatic
        val client: TraceInfo by lazy { TraceInfo.create(instance.getReportType()) }

        const val REVISION = 8

        private val bootPerfName = "tv_android_boot_perf"

        /**
         * If you want to add a new metric source, please create a MetricSource instance
         * to [metrics]. And then implement [MetricSource.collect]
         */
        private val metrics: List<MetricSource> = listOf(
            ColdBootMetrics.instance,
            ApplicationStageMetrics.instance,
            FeedMetrics.instance,
            PlayerMetrics.instance,
            MainVideoMetrics.instance,
            DeviceInfoMetrics.instance
        )

        /**
         * Remove all Long timings that are out of range (0, 30000) ms
         *
         * @param output output json that contains collect results
         */
        private fun removeOutOfRangeTimings(output: JSONObject) {
            // Keys to drop are gathered first and removed after the loop, so the object is not
            // changed while its key iterator is still in use.
            val keys = output.keys()
            val removeKeys = arrayListOf<String>()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = output.opt(key)
                // Only Long entries are checked, and booleans, strings and other types pass
                // untouched. The range is half-open, so 0, negatives and 30000 itself are removed.
                // A mark that was never recorded gives 0 - bootStart, which is negative and
                // disappears here.
                if (value is Long) {
                    if (value !in 1L until 30000L) {
                        removeKeys.add(key)
                    }
                }
            }

            removeKeys.forEach { output.remove(it) }
        }
    }

    override fun getReportType(): String {
        return bootPerfName
    }

    override fun handleReport(json: JSONObject, traceItems: MutableList<TraceItem>) {
        val output = JSONObject()

        metrics.forEach { metric ->
            val data = metric.collect(json, traceItems)

            // Of the six sources, only DeviceInfoMetrics is built with enabled = false, so its
            // values skip the range check.
            if (metric.enabled) {
                removeOutOfRangeTimings(data)
            }

            // Keys are copied flat into one object, so if two sources emit the same key, the later
            // source in metrics overwrites the earlier one.
            data.keys().forEach {
                output.put(it, data.get(it))
            }
        }

        // One event is logged per report, even when every source returned an empty object.
        reportTimings(output)
    }

    private fun reportTimings(timings: JSONObject) {
        PerfEventReporter.logEvent(getReportType(), timings)
    }

    override fun flush() {
        client.flush()
    }
}
