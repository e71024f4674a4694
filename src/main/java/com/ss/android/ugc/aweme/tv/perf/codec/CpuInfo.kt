package com.ss.android.ugc.aweme.tv.perf.codec

import android.app.ActivityManager
import android.content.Context
import java.io.File

/**
 * CPU speed and memory size for the perf event params ([DeviceInfo2]).
 */
object CpuInfo {
    /** The highest clock of cpu0 in MHz (cpufreq gives kHz), 0 when it can't be read. */
    @JvmStatic
    fun clockSpeed(): Int {
        return try {
            val khz = File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq").readText().trim().toLong()
            (khz / 1000).toInt()
        } catch (e: Exception) {
            0
        }
    }

    /** Total memory in bytes as the system reports it, 0 without a context. */
    @JvmStatic
    fun totalMemory(context: Context?): Long {
        val am = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return 0L
        val info = ActivityManager.MemoryInfo()
        am.getMemoryInfo(info)
        return info.totalMem
    }
}
