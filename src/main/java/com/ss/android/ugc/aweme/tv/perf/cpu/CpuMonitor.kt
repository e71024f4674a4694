/*
 * Samples this process's CPU use with two samplers and logs the results as events. One sampler
 * takes a pair of samples that span cold boot. The other samples every intervalMs on the main
 * handler, starting at observeAppState and afterwards running only while the app is in the
 * background. start() must run before reportColdBoot() or no cold-boot event is sent. Clearing
 * pollingActive ends the repeating loop after at most one more pending sample.
 */
package com.ss.android.ugc.aweme.tv.perf.cpu

import com.bytedance.ies.ugc.appcontext.AppLifecycle
import com.bytedance.otis.resource.cpu.CpuUsageSampler
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.ugc.aweme.lego.MainHandler
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

object CpuMonitor {

    private val myPid = android.os.Process.myPid()
    private val cpuSampler: CpuUsageSampler = CpuUsageSampler(pids = intArrayOf(myPid))
    private var started = AtomicBoolean(false)
    private val backgroundSampler: CpuUsageSampler = CpuUsageSampler(pids = intArrayOf(myPid))
    private var intervalMs = 60_000L
    private var pollingActive: AtomicBoolean = AtomicBoolean(false)

    /**
     * Start the one-shot sampler used by cold-boot CPU reporting.
     */
    @JvmStatic
    fun start() {
        // Only the first call takes the baseline sample; later calls do nothing.
        if (!started.get()) {
            started.set(true)
            cpuSampler.sample()
        }
    }

    /**
     * Report cold-boot CPU from the existing fixed sampler.
     */
    fun reportColdBoot() {
        if (!started.get()) return

        with(cpuSampler) {
            sample()
            reportCpu("tv_cold_boot_cpu_usage", this)
        }
    }

    /**
     * Start fixed-interval runtime sampling immediately; app state changes stop or restart it.
     */
    fun observeAppState() {
        startRuntimeSampling()

        AppLifecycle.get().observe(::onStateChanged, ::ignoreError)
    }

    private fun onStateChanged(isForeground: Boolean) {
        if (isForeground) {
            // This does not cancel a callback that is already posted: that callback still samples
            // once, and then scheduleNextSample sees false and stops posting.
            pollingActive.compareAndSet(true, false)
        } else {
            startRuntimeSampling()
        }
    }

    private fun startRuntimeSampling() {
        // When polling is already active, a background event starts nothing new.
        if (pollingActive.compareAndSet(false, true)) {
            scheduleNextSample()
        }
    }

    private fun scheduleNextSample() {
        if (!pollingActive.get()) return
        MainHandler.get().postDelayed(::sampleRuntimeCpu, intervalMs)
    }

    private fun sampleRuntimeCpu() {
        val sampler = backgroundSampler
        sampler.sample()

        val cpuUsage = sampler.stats.usage
        // A zero reading is not reported, but the loop still reschedules.
        if (cpuUsage != 0.0) {
            reportCpu("tv_runtime_cpu_usage", sampler)
        }
        scheduleNextSample()
    }

    private fun reportCpu(eventName: String, sampler: CpuUsageSampler) {
        try {
            AppLogNewUtils.onEventV3(eventName, buildCpuJson(sampler))
        } catch (_: Exception) {
        }
    }

    private fun buildCpuJson(sampler: CpuUsageSampler): JSONObject {
        return JSONObject().apply {
            put(KEY_CPU_USAGE, sampler.stats.usage)
            put(KEY_CPU_SPEED, sampler.stats.speed)
            put("cpu_process_time", sampler.stats.processTime)

            val threadMap: Map<Int, Long>? = sampler.stats.threadTimes
            // Looks up the thread whose id equals the process id, which on Android is the main
            // thread. A missing entry counts as 0.
            val mainThreadTime: Long = threadMap?.get(myPid) ?: 0L

            put("cpu_main_thread_time", mainThreadTime)
            
            // Example: a main thread time of 300 and a process time of 1200 give 0.25. A process
            // time of zero gives 0 instead of dividing by zero.
            put(KEY_CPU_MAIN_THREAD_RATE,
                if (sampler.stats.processTime > 0) mainThreadTime.toFloat() / sampler.stats
                    .processTime else 0f
            )
        }
    }

    private const val KEY_CPU_USAGE = "cpu_usage"
    private const val KEY_CPU_SPEED = "cpu_speed"
    private const val KEY_CPU_MAIN_THREAD_RATE = "cpu_main_thread_rate"

    private fun ignoreError(throwable: Throwable) {
    }
}
