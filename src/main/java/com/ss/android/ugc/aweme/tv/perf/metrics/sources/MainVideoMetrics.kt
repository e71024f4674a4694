/*
 * Times the main and video screens' lifecycle phases with named trace timers and reports the
 * positive results.
 */
package com.ss.android.ugc.aweme.tv.perf.metrics.sources

import com.bytedance.otis.report.TraceInfo.TraceItem
import com.ss.android.ugc.aweme.tv.perf.metrics.MetricSource
import org.json.JSONObject

class MainVideoMetrics private constructor() : MetricSource(true) {
    companion object {
        @JvmStatic
        val instance = MainVideoMetrics()
    }

    /**
     * main_init_duration begins here and ends in onMainResumeEnd, so it spans create, start,
     * resume and any gaps between them. video_init_duration does the same across the video hooks.
     */
    fun onMainCreateStart() {
        startTimer("main_create_duration")
        startTimer("main_init_duration")
    }

    fun onMainCreateEnd() {
        stopTimer("main_create_duration")
    }

    fun onMainStartStart() {
        startTimer("main_start_duration")
    }

    fun onMainStartEnd() {
        stopTimer("main_start_duration")
    }

    fun onMainResumeStart() {
        startTimer("main_resume_duration")
    }

    /**
     * Closes both the resume timer and the outer init timer, so it has to follow onMainCreateStart
     * for the init timer to have a matching start.
     */
    fun onMainResumeEnd() {
        stopTimer("main_resume_duration")
        stopTimer("main_init_duration")
    }

    fun onVideoCreateStart() {
        startTimer("video_create_duration")
        startTimer("video_init_duration")
    }

    fun onVideoCreateEnd() {
        stopTimer("video_create_duration")
    }

    fun onVideoViewCreatedStart() {
        startTimer("video_view_created_duration")
    }

    fun onVideoViewCreatedEnd() {
        stopTimer("video_view_created_duration")
    }

    fun onVideoResumeStart() {
        startTimer("video_resume_duration")
    }

    fun onVideoResumeEnd() {
        stopTimer("video_resume_duration")
        stopTimer("video_init_duration")
    }

    /**
     * Looks up each timer name in the report JSON and leaves out missing or non-positive entries.
     * PerfReporter later also drops values of 30000 ms or more.
     */
    override fun collect(output: JSONObject, items: List<TraceItem>): JSONObject {
        val report = JSONObject()

        copyPositiveLong(report, output, "main_create_duration")
        copyPositiveLong(report, output, "main_start_duration")
        copyPositiveLong(report, output, "main_resume_duration")
        copyPositiveLong(report, output, "main_init_duration")
        copyPositiveLong(report, output, "video_create_duration")
        copyPositiveLong(report, output, "video_view_created_duration")
        copyPositiveLong(report, output, "video_resume_duration")
        copyPositiveLong(report, output, "video_init_duration")

        return report
    }
}
