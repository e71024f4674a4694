/*
 * Derives five cold-boot durations from three wall-clock marks and BootTimings.bootStart, reported
 * as differences between them. Any mark that was never called stays 0 and yields a negative
 * duration, which PerfReporter's range filter drops.
 */
package com.ss.android.ugc.aweme.tv.perf.metrics.sources

import com.bytedance.otis.report.TraceInfo.TraceItem
import com.ss.android.ugc.aweme.tv.perf.metrics.MetricSource
import com.ss.android.ugc.aweme.tv.perf.stat.BootTimings
import org.json.JSONObject

class ColdBootMetrics private constructor() : MetricSource(true) {
    companion object {
        @JvmStatic
        val instance = ColdBootMetrics()

        private var startTs: Long = 0

        private var splashEndTs: Long = 0

        private var coverShowTs: Long = 0

        const val REVISION = 8

        /**
         * Each mark overwrites its stamp, so calling it again moves the timestamp to the latest
         * call.
         */
        @JvmStatic
        fun markStart() {
            startTs = System.currentTimeMillis()
        }

        @JvmStatic
        fun markSplashDone() {
            splashEndTs = System.currentTimeMillis()
        }

        @JvmStatic
        fun markFirstVideo() {
            coverShowTs = System.currentTimeMillis()
        }
    }

    /**
     * For example, bootStart 1000, startTs 1300, splashEndTs 2500 and coverShowTs 4000 give black
     * screen 300, perceived 1500, first video 3000, splash 1200 and video wait 1500.
     */
    override fun collect(output: JSONObject, items: List<TraceItem>): JSONObject {
        val report = JSONObject()
        val bootStartTs = BootTimings.bootStart
        report.put("cold_boot_black_screen_time", startTs - bootStartTs)
        report.put("cold_boot_user_perceived_boot_time", splashEndTs - bootStartTs)
        report.put("cold_boot_first_video_startup_time", coverShowTs - bootStartTs)
        report.put("cold_boot_splash_time", splashEndTs - startTs)
        report.put("cold_boot_video_wait_time", coverShowTs - splashEndTs)
        return report
    }
}
