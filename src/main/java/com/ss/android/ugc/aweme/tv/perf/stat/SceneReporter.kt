/*
 * Installs the TraceInfo listener and turns each finished scene into a performance report. It
 * holds three scene/span pairs (feed total, cold startup, warm feed), and the capture calls create
 * a scene when none is held and open a span on it. After a scene is reported its pair is cleared,
 * so the next capture starts a fresh one. onSceneFinished first offers the scene to
 * ReportRegistry; if it is not taken, it adds common fields and routes by scene name, gated by
 * boot type, to PerfEventReporter.
 */
package com.ss.android.ugc.aweme.tv.perf.stat

import com.bytedance.common.utility.collection.CollectionUtils
import com.bytedance.otis.report.ReportConfig
import com.bytedance.otis.report.TraceInfo
import com.ss.android.ugc.aweme.common.ExecutorProvider
import com.ss.android.ugc.aweme.feed.model.VideoUrlModel
import com.ss.android.ugc.aweme.tv.analytics.PlaybackStats
import com.ss.android.ugc.aweme.tv.report.ReportRegistry
import com.ss.android.ugc.aweme.tv.exp.perf.StartupLayoutPreloadExp
import com.ss.android.ugc.aweme.tv.exp.perf.StartupNavBarLazyLoadExp
import com.ss.android.ugc.aweme.tv.exp.player.PlayerFlags
import com.ss.android.ugc.aweme.tv.feed.StartupTimingState
import com.ss.android.ugc.aweme.tv.feed.preload.FeedPreloader
import com.ss.android.ugc.aweme.tv.perf.PerfEventReporter
import com.ss.android.ugc.playerkit.model.PlayerFirstFrameInfo
import org.json.JSONObject
import tasks.TaskRunner

/**
 * 场景性能上报管理器
 * 负责Otis场景追踪、事件回调和上报
 */
object SceneReporter {

    /**
     * The JvmName moves the generated getter off getFeedTotalScene, which would otherwise clash
     * with the explicit function of that name; the same holds for the other annotated properties.
     */
    @get:JvmName("feedTotalScene")
    var feedTotalScene: TraceInfo? = null
        private set
    @get:JvmName("feedTotalMetric")
    var feedTotalMetric: TraceInfo.PerfSpan? = null
        private set

    var coldStartupScene: TraceInfo? = null
        private set
    @get:JvmName("coldStartupMetric")
    var coldStartupMetric: TraceInfo.PerfSpan? = null
        private set

    @get:JvmName("warmFeedScene")
    var warmFeedScene: TraceInfo? = null
        private set
    @get:JvmName("warmDurationMetric")
    var warmDurationMetric: TraceInfo.PerfSpan? = null
        private set

    // Callers use both forms: SceneReporter.feedTotalMetric and SceneReporter.getFeedTotalMetric().
    fun getFeedTotalScene() = feedTotalScene
    fun getFeedTotalMetric() = feedTotalMetric
    fun getColdStartupMetric() = coldStartupMetric
    fun getWarmFeedScene() = warmFeedScene
    fun getWarmDurationMetric() = warmDurationMetric

    /**
     * Read when the feed scenes report. A null here, or a null field read through it, is passed to
     * JSONObject.put, which then leaves that key out.
     */
    var playerModel: PlayerFirstFrameInfo? = null
    var experimentGroup: PlaybackStats? = null

    var videoUrl: VideoUrlModel? = null

    /**
     * Set from outside and only reported with the "user_wait" scene.
     */
    private var alreadySlideDown = false

    // 记录是否已下滑
    fun setAlreadySlideDown(pendingSlideDown: Boolean) {
        alreadySlideDown = pendingSlideDown
    }

    /** 注册场景回调，启动性能追踪 */
    fun startSceneReporting() {
        // The perf listener is registered before TraceInfo.init, which turns on CPU and stack
        // capture and sends every finished scene to onSceneFinished.
        ReportRegistry.registerPerfListener()
        TraceInfo.init(
            ReportConfig.Builder()
                .setCpuEnabled(true)
                .setStackEnabled(true)
                .setListener { sceneName, payload, items ->
                    onSceneFinished(sceneName, payload, items)
                }.build()
        )
    }

    /** 捕获Feed相关的性能指标 */
    fun captureFeedMetrics() {
        // If a scene is already held it is reused, and a new span replaces the stored one.
        feedTotalMetric = obtainFeedTotalScene()?.startSpan("feed_total")
        coldStartupMetric = obtainColdStartupScene()?.startSpan("cold_startup")
    }

    /** 捕获热启动指标 */
    fun captureWarmMetrics() {
        warmDurationMetric = obtainWarmFeedScene()?.startSpan("duration")
    }

    /**
     * Each reset clears a scene and its span together, so the next obtain call creates a new scene
     * under the same name.
     */
    private fun resetColdStartupScene() {
        coldStartupScene = null
        coldStartupMetric = null
    }

    private fun resetFeedTotalScene() {
        feedTotalScene = null
        feedTotalMetric = null
    }

    private fun resetWarmFeedScene() {
        warmFeedScene = null
        warmDurationMetric = null
    }

    private fun obtainFeedTotalScene(): TraceInfo? {
        if (feedTotalScene == null) {
            feedTotalScene = TraceInfo.create("scene_feed_total")
        }
        return feedTotalScene
    }

    private fun obtainColdStartupScene(): TraceInfo? {
        if (coldStartupScene == null) {
            coldStartupScene = TraceInfo.create("scene_cold_startup")
        }
        return coldStartupScene
    }

    private fun obtainWarmFeedScene(): TraceInfo? {
        if (warmFeedScene == null) {
            warmFeedScene = TraceInfo.create("scene_warm_feed_total")
        }
        return warmFeedScene
    }

    /** 场景追踪结束时的回调处理 */
    private fun onSceneFinished(
        sceneName: String,
        payload: JSONObject,
        items: List<TraceInfo.TraceItem>?
    ) {
        // A true result means a registered handler took the scene, and nothing more is added or
        // sent here. The handler gets the copy that toList makes.
        if (ReportRegistry.dispatchReport(sceneName, payload, items?.toList())) {
            return
        }

        // Returns the same object it was given, so output and payload are one JSONObject.
        val output = appendCommonFields(payload, items)

        when (sceneName) {
            "scene_feed_total" -> {
                // On a non-cold boot the method returns before the reset, so the held scene and
                // span stay for a later capture to reuse.
                if (!StartupTracker.isColdBoot) return

                // Only a positive gap is sent: a splash frame at 1300 and a launch at 1000 give
                // 300, while a splash time of 0 gives a negative gap and no key.
                if (BootTimings.splashFirstFrameTime - BootTimings.appLaunchTime > 0) {
                    output.put("splash_video_first_frame_time", BootTimings.splashFirstFrameTime - BootTimings.appLaunchTime)
                }

                if (FeedPreloader.coldBootResult != null) {
                    output.put("use_feed_cache", FeedPreloader.coldBootResult)
                }

                output.put("is_bytevc1", playerModel?.isBytevc1)
                output.put("group_id", experimentGroup?.format)
                output.put(PlaybackStats.PlaybackKeys.resolutionWidthKey, experimentGroup?.width)
                output.put(PlaybackStats.PlaybackKeys.resolutionHeightKey, experimentGroup?.height)
                output.put(PlaybackStats.PlaybackKeys.playBitrateKey, experimentGroup?.playBitrate)
                output.put("is_new_video_player", true)
                output.put("enable_volume_balancing", PlayerFlags.isTvAiDisabled)

                // The second argument is 1 here and 2 on the warm path, the same numbers
                // isColdBoot and isWarmBoot compare bootType against.
                PerfEventReporter.reportFirstVideoStartup(output, 1)
                resetFeedTotalScene()
            }
            "scene_cold_startup" -> {
                if (!StartupTracker.isColdBoot) return

                // A fresh object is sent here, so the common fields added to output are not part
                // of this report. With launch 1000, init 1200, attach 1500 and focus 2100, the
                // parts are 200, 300 and 600, and duration is their sum, 1100.
                val detail = JSONObject().apply {
                    put("duration", BootTimings.windowFocusTime - BootTimings.appLaunchTime)
                    put("cold_boot_application_launch_to_init", BootTimings.appInitTime - BootTimings.appLaunchTime)
                    put("cold_boot_application_init_to_attach", BootTimings.appAttachTime - BootTimings.appInitTime)
                    put("cold_boot_main_window_focus", BootTimings.windowFocusTime - BootTimings.appAttachTime)
                }

                if (FeedPreloader.coldBootResult != null) {
                    detail.put("use_feed_cache", FeedPreloader.coldBootResult)
                }

                PerfEventReporter.reportAppStartup(detail)
                resetColdStartupScene()
                PerfEventReporter.reportCodecSupport()
            }
            "scene_warm_feed_total" -> {
                // Warm reports also need StartupTimingState to have started; otherwise the scene
                // is kept, as in the cold case.
                if (!StartupTracker.isWarmBoot || !StartupTimingState.isStarted()) return

                if (BootTimings.splashFirstFrameTime - BootTimings.appLaunchTime > 0) {
                    output.put("splash_video_first_frame_time", BootTimings.splashFirstFrameTime - BootTimings.appLaunchTime)
                }
                output.put("group_id", experimentGroup?.format)
                output.put(PlaybackStats.PlaybackKeys.resolutionWidthKey, experimentGroup?.width)
                output.put(PlaybackStats.PlaybackKeys.resolutionHeightKey, experimentGroup?.height)
                output.put(PlaybackStats.PlaybackKeys.playBitrateKey, experimentGroup?.playBitrate)
                output.put("is_new_video_player", true)
                output.put("enable_volume_balancing", PlayerFlags.isTvAiDisabled)

                // The warm path reads warmBootResult, not the cold one.
                if (FeedPreloader.warmBootResult != null) {
                    output.put("use_feed_cache", FeedPreloader.warmBootResult)
                }

                output.put("is_bytevc1", playerModel?.isBytevc1)
                PerfEventReporter.reportFirstVideoStartup(output, 2)
                resetWarmFeedScene()
            }
            "user_wait" -> {
                if (!StartupTracker.isColdBoot) return

                output.put("already_slide_down", alreadySlideDown)
                // The launch fields and the report are handled on an executor; output is handed to
                // that task and not touched again here.
                TaskRunner.call(
                    { reportUserWaitMetrics(items, output) },
                    ExecutorProvider.getExecutor()
                )
            }
        }
    }

    /** 上报用户等待指标 */
    private fun reportUserWaitMetrics(
        items: List<TraceInfo.TraceItem>?,
        payload: JSONObject
    ) {
        // Adds the launch durations to a payload that already holds the common fields and
        // already_slide_down.
        LaunchMetrics.putLaunchMetrics(items, payload)
        PerfEventReporter.reportUserWait(payload)
    }

    /** 添加通用字段到payload */
    private fun appendCommonFields(
        payload: JSONObject,
        items: List<TraceInfo.TraceItem>?
    ): JSONObject {
        // One entry per item with its name, start time and end time; a null or empty list still
        // yields an empty metric_extra.
        val metricList = mutableListOf<JSONObject>()
        // Any throwable is swallowed: keys after the failing put are missing, but the payload is
        // still returned and reported.
        try {
            if (!CollectionUtils.isEmpty(items)) {
                items?.forEach { item ->
                    val entry = JSONObject()
                    entry.put("metric_name", item.name)
                    entry.put("start_time", item.startTime)
                    entry.put("end_time", item.endTime)
                    metricList.add(entry)
                }
            }
            payload.put("metric_extra", metricList)
            payload.put("is_preload_enabled", StartupLayoutPreloadExp.isEnable())
            payload.put("lazy_load_nav_bar", StartupNavBarLazyLoadExp.isEnabled())
        } catch (_: Throwable) {
        }
        return payload
    }
}
