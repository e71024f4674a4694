package com.ss.android.ugc.aweme.utils

import android.os.Build
import android.os.Environment
import android.os.StatFs
import java.io.File

/** Device facts reported with performance data. */
object DeviceUtils {
    /** The CPU's name from /proc/cpuinfo ("Hardware" or "model name"), else the board's. */
    @JvmStatic
    fun getCpuModel(): String {
        try {
            val info = File("/proc/cpuinfo")
            if (info.canRead()) {
                info.readLines().forEach { line ->
                    val key = line.substringBefore(':').trim()
                    if (key == "Hardware" || key == "model name") return line.substringAfter(':').trim()
                }
            }
        } catch (e: Exception) {
            // fall back to the build's value
        }
        return Build.HARDWARE ?: ""
    }

    @JvmStatic
    fun getCpuCoreCount(): Int = Runtime.getRuntime().availableProcessors()

    /** Free bytes on the internal data partition. */
    @JvmStatic
    fun getInternalStorage(): Long = freeBytes(Environment.getDataDirectory())

    /** Free bytes on the shared storage, 0 when it is not mounted. */
    @JvmStatic
    fun getExternalStorage(): Long =
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            freeBytes(Environment.getExternalStorageDirectory())
        } else 0L

    private fun freeBytes(dir: File?): Long = try {
        if (dir == null) 0L else StatFs(dir.path).availableBytes
    } catch (e: Exception) {
        0L
    }
}
