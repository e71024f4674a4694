/*
 * Turns timings recorded on the lazily created "user_wait" trace into launch fields of a report
 * payload. startTiming opens a named timing on that trace. Once the scene finishes,
 * putLaunchMetrics looks up each LaunchMetric by its string value and measures the item's end from
 * the boot base time. It writes each result under a report key that differs from the enum value,
 * then adds feed-cache, ABI, first-boot and experiment flags.
 */
package com.ss.android.ugc.aweme.tv.perf.stat

import com.bytedance.crash.util.AbiUtils
import com.bytedance.otis.report.TraceInfo
import com.ss.android.ugc.aweme.tv.exp.StartupExpLogger
import com.ss.android.ugc.aweme.tv.feed.preload.FeedPreloader
import com.ss.android.ugc.aweme.tv.feed.utils.FirstBootChecker
import org.json.JSONObject

/**
 * 启动耗时指标收集
 * 用于收集和上报各阶段启动耗时
 */
object LaunchMetrics {

    /**
     * 启动关键指标点
     */
    enum class LaunchMetric(val value: String) {
        /** Application onCreate -> Splash可见 */
        APPLICATION_ONCREATE_TO_SPLASH_VISIBLE("application_oncreate_to_splash_visible"),
        /** Splash可见 -> Splash消失 */
        SPLASH_VISIBLE_TO_SPLASH_DISMISS("splash_visible_to_splash_dismiss"),
        /** 欢迎页 -> 加载动画消失 */
        WELCOME_END_TO_SPINNING_DISMISS("welcome_end_to_spinning_dismiss"),
        /** 应用启动 -> Feed测量完成 */
        APP_LAUNCH_TO_FEED_MEASURED("app_launch_to_feed_measured"),
        /** 加载动画消失 -> 首个视频渲染 */
        SPINNING_DISMISS_TO_FIRST_VIDEO_RENDER("spinning_dismiss_to_first_video_render")
    }

    /** 用户等待耗时追踪 */
    @get:JvmName("userWaitScene")
    val userWaitScene: TraceInfo by lazy { TraceInfo.create("user_wait") }

    // Callers use both LaunchMetrics.userWaitScene and LaunchMetrics.getUserWaitScene().
    @JvmStatic
    fun getUserWaitScene(): TraceInfo = userWaitScene

    /**
     * Returns the object itself, so Java callers can use a singleton accessor.
     */
    @JvmStatic
    fun getInstance(): LaunchMetrics = this

    /** Opens the launch timing [name] of the user-wait trace; userWaitScene.finish(name) closes it. */
    fun startTiming(name: String) {
        userWaitScene.begin(name)
    }

    /**
     * 将启动指标写入上报payload
     * @param items 追踪项列表
     * @param payload 待填充的JSON对象
     */
    fun putLaunchMetrics(items: List<TraceInfo.TraceItem>?, payload: JSONObject) {
        // Each lookup stands alone: a missing item drops only its own key, so the payload can hold
        // any subset of the five durations.
        findMetricDuration(items, LaunchMetric.APPLICATION_ONCREATE_TO_SPLASH_VISIBLE.value)
            ?.let { payload.put("app_launch_to_splash_visible", it) }

        findMetricDuration(items, LaunchMetric.SPLASH_VISIBLE_TO_SPLASH_DISMISS.value)
            ?.let { payload.put("app_launch_to_splash_dismiss", it) }

        findMetricDuration(items, LaunchMetric.APP_LAUNCH_TO_FEED_MEASURED.value)
            ?.let { payload.put("app_launch_to_feed_measured", it) }

        findMetricDuration(items, LaunchMetric.WELCOME_END_TO_SPINNING_DISMISS.value)
            ?.let { payload.put("app_launch_to_spinning_dismiss", it) }

        findMetricDuration(items, LaunchMetric.SPINNING_DISMISS_TO_FIRST_VIDEO_RENDER.value)
            ?.let { payload.put("app_launch_to_first_video_render", it) }

        if (FeedPreloader.coldBootResult != null) {
            payload.put("use_feed_cache", FeedPreloader.coldBootResult)
        }

        if (FeedPreloader.hasCachedTime()) {
            payload.put("feed_cache_gson_delay_time", FeedPreloader.cachedAt)
        }

        // init runs on every call, right before is64Bit is read.
        AbiUtils.init()
        payload.put("is_64_bit_device", AbiUtils.is64Bit())
        payload.put("is_first_boot_after_upgrade", FirstBootChecker.isFirstBoot)
        payload.put("hit_performance_exp", StartupExpLogger.isHitPerformance())
    }

    /**
     * 从指标列表中查找指定指标相对启动基准时间的耗时
     * @param items 指标列表
     * @param metricName 指标名
     * @return 耗时，列表为空、基准时间未设置或未找到时返回null
     */
    private fun findMetricDuration(
        items: List<TraceInfo.TraceItem>?,
        metricName: String
    ): Long? {
        // A null list or a base time of 0 yields null instead of a raw timestamp, which keeps that
        // key out of the payload.
        if (items == null) return null
        if (BootTimings.metricBaseTime == 0L) return null
        // Only the first item with a matching name counts, and its startTime is ignored. With base
        // 1000 and endTime 1850 the result is 850, measured from the base and not from the item's
        // own start.
        val target = items.find { it.name == metricName } ?: return null
        return target.endTime - BootTimings.metricBaseTime
    }
}
