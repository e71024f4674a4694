/*
 * Measures a category switch from the moment a category is selected, through the moment a video
 * for it is loaded, to the call to reportForAid with that video's id, then logs the durations as
 * one perf event. Calls must come in this order: onCategorySelected, then onVideoLoaded with the
 * same category key, then reportForAid. The shared fields carry progress between these calls and
 * are cleared after each report.
 */
package com.ss.android.ugc.aweme.tv.perf.category

import bolts.Task
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.thread.ThreadPools
import com.ss.android.ugc.aweme.tv.feed.fragment.bottombar.category.api.Category
import com.ss.android.ugc.aweme.tv.perf.PerfEventReporter
import org.json.JSONObject

/**
 * Tracks category switch timings and reports them.
 */
object CategorySwitchTracker {
    /**
     * Zero means no switch has started; reportForAid will not report while this or videoReadyTime
     * is zero.
     */
    private var switchStartTime: Long = 0L
    private var videoReadyTime: Long = 0L
    private var categoryKey: String = ""
    private var awemeId: String = ""

    private fun reset() {
        categoryKey = ""
        awemeId = ""
        switchStartTime = 0L
        videoReadyTime = 0L
    }

    /** Marks the start of a category switch. */
    @JvmStatic
    fun onCategorySelected(category: Category) {
        categoryKey = category.key
        switchStartTime = System.currentTimeMillis()
    }

    /** Records the time and id of a video loaded for the current category. */
    @JvmStatic
    fun onVideoLoaded(category: Category, aweme: Aweme?) {
        if (aweme == null) return
        // A video loaded for any other key is ignored, so it cannot stamp the current switch.
        if (category.key == categoryKey) {
            videoReadyTime = System.currentTimeMillis()
            awemeId = aweme.aid
        }
    }

    /** Reports the timings if [aid] is the video recorded for the current category. */
    fun reportForAid(aid: String?) {
        if (aid == null) return
        if (aid != awemeId || switchStartTime == 0L || videoReadyTime == 0L) return

        // Example: selected at 1000 ms, video ready at 1600 and this call at 2000 give total 1000,
        // videoLoadTime 600 and listLoadTime 400.
        val total = System.currentTimeMillis() - switchStartTime
        val videoLoadTime = videoReadyTime - switchStartTime
        val listLoadTime = total - videoLoadTime

        sendReport(
            category_video_load = listLoadTime,
            category_list_load = videoLoadTime,
            category_total = total,
            key = categoryKey
        )
        // Because every field is cleared, a repeated call with the same aid returns early instead
        // of reporting twice.
        reset()
    }

    private fun buildReport(
        key: String,
        category_video_load: Long,
        category_list_load: Long,
        category_total: Long
    ) {
        val json = JSONObject().apply {
            put("category_key", key)
            put("category_video_load", category_video_load)
            put("category_list_load", category_list_load)
            put("category_total", category_total)
        }
        PerfEventReporter.logEvent("tv_android_switch_category", json)
    }

    private fun sendReport(
        category_video_load: Long,
        category_list_load: Long,
        category_total: Long,
        key: String
    ) {
        // Building and logging the JSON run on the shared thread pool, so the caller does not wait
        // for them.
        Task.call({
            buildReport(key, category_video_load, category_list_load, category_total)
        }, ThreadPools.getExecutor())
    }
}
