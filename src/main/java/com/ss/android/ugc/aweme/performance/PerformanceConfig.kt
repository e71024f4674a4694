package com.ss.android.ugc.aweme.performance

import android.app.ActivityManager
import android.app.Application
import android.content.Context

/**
 * The device's performance level, worked out once at start (TvPerformanceInitTask) from its
 * memory and cores: [LOW] below 1.5 GB, [HIGH] from 3 GB with 4 or more cores, [MIDDLE] between.
 * Screens use it to leave out costly effects (animated covers, rotations) on weak devices; before
 * init the level is [MIDDLE].
 */
object PerformanceConfig {
    const val LOW = 1
    const val MIDDLE = 2
    const val HIGH = 3

    private const val GB = 1024L * 1024L * 1024L

    /** Told what the level allows: either the level itself, or the start of the screen's effects. */
    interface PerformanceCallback {
        fun onLowLevel() {}

        fun onMiddleLevel() {}

        fun onHighLevel() {}

        fun onStart() {}

        fun onRestart() {}

        fun onFinish() {}
    }

    @Volatile
    @JvmStatic
    var perfLevel: Int = MIDDLE
        private set

    /** The same level under the names other screens read it by. */
    @JvmStatic
    val level: Int
        get() = perfLevel

    @JvmStatic
    val deviceLevel: Int
        get() = perfLevel

    @Volatile
    private var callback: PerformanceCallback? = null

    @JvmStatic
    fun init(application: Application) {
        val am = application.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val info = ActivityManager.MemoryInfo()
        am?.getMemoryInfo(info)
        perfLevel = levelFor(info.totalMem, Runtime.getRuntime().availableProcessors())
    }

    @JvmStatic
    fun levelFor(totalMemBytes: Long, cores: Int): Int = when {
        totalMemBytes <= 0L -> MIDDLE
        totalMemBytes < 3 * GB / 2 -> LOW
        totalMemBytes >= 3 * GB && cores >= 4 -> HIGH
        else -> MIDDLE
    }

    /** Keeps the screen's callback; on a middle or high device its effects start at once. */
    @JvmStatic
    fun setCallback(cb: PerformanceCallback?) {
        callback = cb
        if (cb != null && perfLevel >= MIDDLE) cb.onStart()
    }

    /** Calls the callback's method for the current level. */
    @JvmStatic
    fun applyByLevel(cb: PerformanceCallback) {
        when {
            perfLevel >= HIGH -> cb.onHighLevel()
            perfLevel == MIDDLE -> cb.onMiddleLevel()
            else -> cb.onLowLevel()
        }
    }
}
