/*
 * Learns from recent cold starts how long feed-cache parsing can be put off without delaying the
 * first playback request. Four record methods each measure one moment or duration relative to
 * boot. They skip warm boots, first boots and out-of-range values, and on a background thread they
 * append the value to a rolling list of the ten newest values under their own key.
 * computeGsonDelay averages the four lists and turns the slack between them into a sleep length
 * that settings scale and cap.
 */
package com.ss.android.ugc.aweme.tv.feed.preload.framework

import com.bytedance.crash.f_2
import com.bytedance.keva.Keva
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ss.android.ugc.aweme.thread.ThreadPools
import com.ss.android.ugc.aweme.tv.feed.utils.FirstBootChecker
import com.ss.android.ugc.aweme.tv.perf.stat.BootTimings
import com.ss.android.ugc.aweme.tv.perf.stat.StartupTracker

private const val PREFERENCE_NAME = "feed_cache_gson_delay_control"

object GsonDelayControl {

    private val gson = Gson()
    private val settings by lazy {
        FeedCacheGsonDelaySettings.getSettings()
    }

    /**
     * 追加一个值，只保存最新的 10 个
     */
    private fun saveDelayValues(key: String, value: Long) {
        // Values are kept as a JSON array of longs that is read, extended, cut to its last ten and
        // written back, so an eleventh value drops the oldest.
        val preferences = Keva.getRepo(PREFERENCE_NAME)
        try {
            val token = object :
                TypeToken<List<Long>>() {}
            val list =
                preferences.getString(key, "[]").let {
                    gson.fromJson<List<Long>>(it, token.type)
                }
            list.toMutableList().apply {
                add(value)
            }.takeLast(10)
                .apply {
                    preferences.storeString(key, gson.toJson(this))
                }
        } catch (e: Throwable) {
            // Any parse or store failure clears the whole repo, wiping all four histories, not
            // just this key.
            preferences.clear()
        }
    }

    /**
     * 获取保存的Delay 集合（最新的 10 个）
     */
    private fun loadDelayValues(key: String) : List<Long> {
        val preferences = Keva.getRepo(PREFERENCE_NAME)
        return try {
            val token = object :
                TypeToken<List<Long>>() {}
            preferences.getString(key, "[]").let {
                gson.fromJson<List<Long>>(it, token.type)
            }.takeLast(10)
        }catch (e: Throwable) {
            // An unreadable list counts as empty, which computeGsonDelay turns into no delay.
            ArrayList()
        }
    }

    /**
     * 保存请求播放时间
     */
    @JvmStatic
    fun recordRequestTime() {
        if (StartupTracker.isWarmBoot) {
            return
        }
        if (FirstBootChecker.isFirstBoot()) {
            return
        }
        // Stored under the deserialize_time key; values above 30 s are not recorded.
        val requestPlayTime = System.currentTimeMillis() - BootTimings.bootStartMillis
        if (requestPlayTime > 30 * 1000) {
            return
        }
        ThreadPools.getBackgroundExecutor()
            .submit {
                saveRequestTime(requestPlayTime)
            }
    }

    private fun saveRequestTime(value: Long) {
        saveDelayValues("deserialize_time", value)
    }

    /**
     * 保存Gson开始解析的时间点
     */
    @JvmStatic
    fun recordGsonStartTime() {
        if (StartupTracker.isWarmBoot) {
            return
        }
        if (FirstBootChecker.isFirstBoot()) {
            return
        }
        val startTimeSinceBoot = System.currentTimeMillis() - BootTimings.bootStartMillis
        // Only start points later than boot start and within its first 30 s are kept.
        if (startTimeSinceBoot > 30 * 1000 || startTimeSinceBoot <= 0) {
            return
        }
        ThreadPools.getBackgroundExecutor()
            .submit {
                saveGsonStartTime(startTimeSinceBoot)
            }
    }

    private fun saveGsonStartTime(value: Long) {
        saveDelayValues("gson_start_time", value)
    }

    /**
     * 保存Gson开始解析之后的耗时
     */
    @JvmStatic
    fun recordAfterGsonDuration(gsonStartTimeSinceBoot: Long?, afterGsonStartTimeSinceBoot: Long?) {
        if (StartupTracker.isWarmBoot) {
            return
        }
        if (FirstBootChecker.isFirstBoot()) {
            return
        }
        if (gsonStartTimeSinceBoot == null || gsonStartTimeSinceBoot <= 0 || afterGsonStartTimeSinceBoot == null || afterGsonStartTimeSinceBoot <= 0) {
            return
        }
        // Both points are relative to boot, so their difference is the time from parse start to
        // the later point; only values from 1 ms to 20 s are recorded.
        val afterGsonDuration = afterGsonStartTimeSinceBoot - gsonStartTimeSinceBoot
        if (afterGsonDuration > 20 * 1000 || afterGsonDuration <= 0) {
            return
        }
        ThreadPools.getBackgroundExecutor()
            .submit {
                saveAfterGsonDuration(afterGsonDuration)
            }
    }

    private fun saveAfterGsonDuration(value: Long) {
        saveDelayValues("after_gson_duration", value)
    }


    /**
     * 保存本次Gson 解析耗时
     */
    @JvmStatic
    fun recordDeserializeDuration(deserializeDuration: Long) {
        if (StartupTracker.isWarmBoot) {
            return
        }
        // Durations over 20 s are not recorded.
        if (deserializeDuration > 20 * 1000) {
            return
        }
        if (FirstBootChecker.isFirstBoot()) {
            return
        }
        ThreadPools.getBackgroundExecutor()
            .submit {
                saveDeserializeDuration(deserializeDuration)
            }
    }

    private fun saveDeserializeDuration(value: Long) {
        saveDelayValues("deserialize_duration", value)
    }

    /**
     * 核心算法： 计算Gson 解析延迟时间
     */
    fun computeGsonDelay(): Long {
        if (settings.isEnabled().not()) {
            return 0
        }
        try {
            // Averaging an empty list gives NaN, and NaN.toLong() is 0, so any key with no history
            // makes the check below return 0.
            val startTimeSinceBoot = loadDelayValues("gson_start_time").average().toLong()
            val deserializeDuration = loadDelayValues("deserialize_duration").average().toLong()
            val requestPlayTime =  loadDelayValues("deserialize_time").average().toLong()
            val afterGsonDuration = loadDelayValues("after_gson_duration").average().toLong()
            FeedLogger.log("GsonDelayControl:  startTimeSinceBoot = ${startTimeSinceBoot}, deserializeDuration = ${deserializeDuration}, requestPlayTime = ${requestPlayTime}, afterGsonDuration = ${afterGsonDuration}")
            // The slack is the average request time minus the parse start after boot, the parse
            // itself and the work after it, scaled by the settings coefficient. Example: 6000 -
            // 1500 - 800 - 2000 = 1700 ms, and with a coefficient of 0.5 that is 850 ms.
            return if (startTimeSinceBoot <= 0 || deserializeDuration <= 0 || requestPlayTime <= 0 || afterGsonDuration <= 0) {
                0
            } else {
                (requestPlayTime - afterGsonDuration - deserializeDuration - startTimeSinceBoot)
                    .times(settings.delayGapCoefficient)
                    .let { delay ->
                        when {
                            // Delays of 500 ms or less become 0, and anything at or above the
                            // configured maximum is clamped to that maximum.
                            delay <= 500 -> 0L
                            delay >= settings.getMaxDelayTime() -> settings.getMaxDelayTime()
                            else -> delay.toLong()
                        }
                    }
            }
        } catch (e: Throwable) {
            // Any failure while loading or computing yields no delay, so an error here never makes
            // the parse wait.
            f_2.a(e, "gson delay")
            FeedLogger.log("gson delay error: ${e.message}")
            return 0

        }
    }
}
