package com.bytedance.otis.resource.cpu

import android.os.SystemClock
import java.io.File

/**
 * Measures the CPU time the given processes (and each of their threads) used between two calls of
 * [sample], read from /proc/<pid>/stat and /proc/<pid>/task/<tid>/stat. The first call only takes
 * the baseline; each later call fills [stats] for the span since the previous one.
 */
class CpuUsageSampler(private val pids: IntArray) {

    /** The result of the last measured span. */
    class Stats(
        /** Share of the whole device's CPU capacity used (0..1). */
        val usage: Double = 0.0,
        /** CPU time per wall time, in cores kept busy (can exceed 1). */
        val speed: Double = 0.0,
        /** CPU time used by the processes, ms. */
        val processTime: Long = 0L,
        /** CPU time used by each thread (by thread id), ms. */
        val threadTimes: Map<Int, Long>? = null,
        /** Wall time of the span, ms. */
        val wallTime: Long = 0L
    )

    @Volatile
    var stats: Stats = Stats()
        private set

    private var lastWall = 0L
    private var lastProcessTicks = 0L
    private var lastThreadTicks: Map<Int, Long> = emptyMap()

    @Synchronized
    fun sample() {
        val wall = SystemClock.uptimeMillis()
        var processTicks = 0L
        val threadTicks = HashMap<Int, Long>()
        for (pid in pids) {
            processTicks += readTicks(File("/proc/$pid/stat")) ?: 0L
            File("/proc/$pid/task").listFiles()?.forEach { task ->
                val tid = task.name.toIntOrNull() ?: return@forEach
                readTicks(File(task, "stat"))?.let { threadTicks[tid] = it }
            }
        }
        if (lastWall != 0L) {
            val wallMs = wall - lastWall
            val processMs = ticksToMs(processTicks - lastProcessTicks)
            val threads = threadTicks.mapValues { (tid, t) -> ticksToMs(t - (lastThreadTicks[tid] ?: 0L)) }
            val speed = if (wallMs > 0) processMs.toDouble() / wallMs else 0.0
            stats = Stats(
                usage = speed / Runtime.getRuntime().availableProcessors(),
                speed = speed,
                processTime = processMs,
                threadTimes = threads,
                wallTime = wallMs
            )
        }
        lastWall = wall
        lastProcessTicks = processTicks
        lastThreadTicks = threadTicks
    }

    companion object {
        /** USER_HZ: the kernel reports CPU times in 1/100 s on Android and Linux. */
        private const val TICKS_PER_SECOND = 100L

        private fun ticksToMs(ticks: Long) = ticks * 1000L / TICKS_PER_SECOND

        /**
         * utime + stime of one stat file, null when it can't be read. The name field (2) may hold
         * spaces, so fields are counted after its closing bracket.
         */
        internal fun parseTicks(stat: String): Long? {
            val end = stat.lastIndexOf(')')
            if (end < 0) return null
            val fields = stat.substring(end + 1).trim().split(Regex("\\s+"))
            // fields[0] is field 3 (state); utime is field 14 and stime field 15.
            if (fields.size < 13) return null
            val utime = fields[11].toLongOrNull() ?: return null
            val stime = fields[12].toLongOrNull() ?: return null
            return utime + stime
        }

        private fun readTicks(file: File): Long? =
            runCatching { parseTicks(file.readText()) }.getOrNull()
    }
}
