/*
 * Reports device and start-up context alongside the boot timings. This covers feed cache use, CPU
 * bitness, first boot after upgrade, experiment hit, splash variant, OS release and the
 * DeviceInfo2 fields.
 */
package com.ss.android.ugc.aweme.tv.perf.metrics.sources

import android.os.Build
import com.bytedance.crash.util.CpuAbiUtils
import com.bytedance.otis.report.TraceInfo.TraceItem
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.ugc.aweme.tv.exp.StartupExpLogger
import com.ss.android.ugc.aweme.tv.feed.preload.FeedPreloader
import com.ss.android.ugc.aweme.tv.feed.utils.FirstBootChecker
import com.ss.android.ugc.aweme.tv.perf.codec.DeviceInfo2
import com.ss.android.ugc.aweme.tv.perf.metrics.MetricSource
import com.ss.android.ugc.aweme.tv.splash.SplashVariants
import org.json.JSONObject

/**
 * Constructed with enabled = false, so PerfReporter keeps these values without its Long range
 * check.
 */
class DeviceInfoMetrics private constructor() : MetricSource(false) {
    companion object {
        @JvmStatic
        val instance = DeviceInfoMetrics()
    }

    override fun collect(output: JSONObject, items: List<TraceItem>): JSONObject {
        val report = JSONObject()

        report.put("use_feed_cache", FeedPreloader.getColdBootResult())
        // init runs before is64Bit on every collect.
        CpuAbiUtils.init()
        report.put("is_64_bit_device", CpuAbiUtils.is64Bit())
        report.put("is_first_boot_after_upgrade", FirstBootChecker.instance.isFirstBoot)
        report.put("hit_performance_exp", StartupExpLogger.isHitPerformance())
        report.put("splash_variant", SplashVariants.currentSplash.splashName)
        report.put("os_version", Build.VERSION.RELEASE)

        // DeviceInfo2 writes its fields straight into the same report object, using the
        // application context.
        DeviceInfo2.toJson(report, AppContextHolder.getAppContext())

        return report
    }
}
