/*
 * An Otis metrics plugin that adds a first-launch flag to each metrics sample and logs the sample
 * as a ui_sample_report perf event.
 */
package com.ss.android.ugc.aweme.tv.perf.tracking.plugin

import com.bytedance.otis.core.monitor.data.MetricsData
import com.bytedance.otis.core.monitor.plugin.MetricsPlugin
import com.ss.android.ugc.aweme.feed.FeedSettings
import com.ss.android.ugc.aweme.tv.perf.PerfEventReporter

class UiSampleReporter : MetricsPlugin {

    override fun report(metrics: MetricsData) {
        // Any throwable from filling in or logging the event is swallowed here.
        try {

            // Writes into metrics.params itself, so the flag becomes part of the params passed on
            // below.
            metrics.params.put(
                "is_cold_start_first_launch",
                if (FeedSettings.isNewUser()) 1 else 0
            )

            // Only the five listed keys are named for string-to-float conversion.
            PerfEventReporter.logEvent(
                "ui_sample_report",
                PerfEventReporter.convertStringValuesToFloat(
                    listOf(
                        "drop_x_count",
                        "ui_fps",
                        "block_duration",
                        "duration",
                        "launch_vv"
                    ),
                    metrics.params
                )
            )
        } catch (t: Throwable) {
        }
    }

    companion object
}
