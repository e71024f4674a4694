/*
 * Times the application and splash start-up stages as named trace timers, and reports them with
 * one timestamp offset from boot start. Each hook stops the previous stage's timer and starts the
 * next, so the stages chain from attach through create, splash visible and splash dismissed. A
 * separate timer covers cover visible to first video. collect copies the positive durations found
 * under those timer names in the report JSON and adds stage_launch_to_application_attach from the
 * stored timestamp. The nested StageMatcher starts the cover timer once, when an event matches the
 * stage set with setPendingStage.
 */
package com.ss.android.ugc.aweme.tv.perf.metrics.sources

import com.bytedance.otis.report.TraceInfo.TraceItem
import com.ss.android.ugc.aweme.tv.perf.metrics.MetricSource
import com.ss.android.ugc.aweme.tv.perf.stat.BootTimings
import org.json.JSONObject

class ApplicationStageMetrics private constructor() : MetricSource(true) {
    companion object {
        @JvmStatic
        val instance = ApplicationStageMetrics()

        /**
         * Holds the wall-clock time taken in onAttachStart and stays 0 until that hook runs.
         */
        @JvmStatic
        private var attachEndTs: Long = 0

        const val REVISION = 8

        // The Application calls the attach and create stages on the class (ApplicationStageMetrics.onAttachStart()).
        fun onAttachStart() = instance.onAttachStart()

        /**
         * Only the attach and create hooks have static forwarders, so splash and cover hooks must
         * be called on instance.
         */
        fun onAttachEnd() = instance.onAttachEnd()

        fun onCreateStart() = instance.onCreateStart()

        fun onCreateEnd() = instance.onCreateEnd()
    }

    override fun collect(output: JSONObject, items: List<TraceItem>): JSONObject {
        val report = JSONObject()

        copyPositiveLong(report, output, "stage_application_attach_duration")
        copyPositiveLong(report, output, "stage_application_create_duration")
        copyPositiveLong(report, output, "stage_application_end_to_splash_visible")
        copyPositiveLong(report, output, "stage_splash_visible_to_splash_dismiss")
        copyPositiveLong(report, output, "stage_splash_main_thread")
        copyPositiveLong(report, output, "stage_cover_visible_to_first_video")

        // Stored directly rather than through copyPositiveLong. A missing attach stamp therefore
        // gives 0 - bootStart, a negative value that PerfReporter's range filter later drops.
        report.put("stage_launch_to_application_attach", attachEndTs - BootTimings.bootStart)

        return report
    }

    fun onAttachStart() {
        startTimer("stage_application_attach_duration")
        attachEndTs = System.currentTimeMillis()
    }

    fun onAttachEnd() {
        stopTimer("stage_application_attach_duration")
    }

    fun onCreateStart() {
        startTimer("stage_application_create_duration")
    }

    /**
     * Ends create and starts the gap up to splash visibility in the same call, so no time falls
     * between the two timers.
     */
    fun onCreateEnd() {
        stopTimer("stage_application_create_duration")
        startTimer("stage_application_end_to_splash_visible")
    }

    /**
     * Starts two overlapping timers that end independently, in onSplashDismissEnd and
     * onSplashMainThreadEnd.
     */
    fun onSplashVisible() {
        stopTimer("stage_application_end_to_splash_visible")
        startTimer("stage_splash_visible_to_splash_dismiss")
        startTimer("stage_splash_main_thread")
    }

    fun onSplashDismissEnd() {
        stopTimer("stage_splash_visible_to_splash_dismiss")
    }

    fun onSplashMainThreadEnd() {
        stopTimer("stage_splash_main_thread")
    }

    fun onCoverVisibleStart() {
        startTimer("stage_cover_visible_to_first_video")
    }

    fun onCoverVisibleEnd() {
        stopTimer("stage_cover_visible_to_first_video")
    }

    /**
     * Keeps its state in companion fields, so instance itself carries nothing.
     */
    class StageMatcher private constructor() {
        companion object {
            @JvmStatic
            val instance = StageMatcher()

            @JvmStatic
            private var pendingStage = ""

            @JvmStatic
            private var splashDismissed = false

            const val REVISION = 8

            /**
             * A null stage is ignored and leaves the previous pending stage in place.
             */
            @JvmStatic
            fun setPendingStage(stage: String?) {
                if (stage === null) return
                pendingStage = stage
            }

            // starts the cover-to-first-video timer once, when the pending stage is reached
            @JvmStatic
            fun onStageEvent(stage: String?) {
                // splashDismissed is never reset, so later matching events, even after a new
                // pending stage is set, do nothing.
                if (splashDismissed) return
                if (stage == pendingStage) {
                    splashDismissed = true
                    ApplicationStageMetrics.instance.onCoverVisibleStart()
                }
            }
        }
    }
}
