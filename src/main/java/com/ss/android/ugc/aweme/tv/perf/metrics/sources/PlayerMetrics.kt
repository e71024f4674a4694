/*
 * Times player pre-creation and creation as two named trace timers, and collect copies only their
 * positive results from the report JSON.
 */
package com.ss.android.ugc.aweme.tv.perf.metrics.sources

import com.bytedance.otis.report.TraceInfo.TraceItem
import com.ss.android.ugc.aweme.tv.perf.metrics.MetricSource
import org.json.JSONObject

class PlayerMetrics private constructor() : MetricSource(true) {
    companion object {
        @JvmStatic
        val instance = PlayerMetrics()
    }

    override fun collect(output: JSONObject, items: List<TraceItem>): JSONObject {
        val report = JSONObject()

        copyPositiveLong(report, output, "player_pre_create_duration")
        copyPositiveLong(report, output, "player_create_duration")

        return report
    }

    /**
     * Each mark pair brackets one timer name, which collect later reads back from the report JSON.
     */
    fun markPreCreateStart() {
        startTimer("player_pre_create_duration")
    }

    fun markPreCreateEnd() {
        stopTimer("player_pre_create_duration")
    }

    fun markCreateStart() {
        startTimer("player_create_duration")
    }

    fun markCreateEnd() {
        stopTimer("player_create_duration")
    }
}
