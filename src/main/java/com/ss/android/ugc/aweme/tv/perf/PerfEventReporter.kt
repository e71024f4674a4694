/*
 * Sends startup, prefetch, playback and codec analytics events. Every send goes through logEvent,
 * which passes the payload to AppLogNewUtils.onEventV3 and swallows any Throwable. Several reports
 * first check StartupTimer or StartupTimingState, and many add device fields through
 * DeviceInfo2.toJson. Prefetch retry errors build up in errorMessages through recordErrorMessage
 * until a success or failure report sends them with their count and clears them.
 * shouldSkipReport's flags let a failure report through only once per cold or warm boot.
 */
package com.ss.android.ugc.aweme.tv.perf

import com.bytedance.common.utility.CollectionUtils
import com.bytedance.common.utility.concurrent.TaskExecutor
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.tv.analytics.PlaybackStats
import com.ss.android.ugc.aweme.tv.common.logging.TvLogger
import com.ss.android.ugc.aweme.tv.feed.StartupTimingState
import com.ss.android.ugc.aweme.tv.perf.codec.CodecCapabilityProbe
import com.ss.android.ugc.aweme.tv.perf.codec.DeviceInfo2
import com.ss.android.ugc.aweme.tv.perf.timer.StartupTimer
import com.ss.android.ugc.aweme.tv.perf.stat.StartupTracker
import org.json.JSONException
import org.json.JSONObject

object PerfEventReporter {
    /**
     * Set to true by the first cold-boot failure that passes shouldSkipReport; nothing in this
     * object sets it back to false.
     */
    private var deviceFlagReported = false

    private var secondDeviceFlagReported = false

    /**
     * Shared across calls; it grows with each recordErrorMessage until a prefetch report sends it
     * and clears it.
     */
    private val errorMessages = ArrayList<String>()

    @JvmStatic
    fun reportCodecSupport() {
        // The codec probing and its report run on a TaskExecutor task rather than on the caller's
        // thread.
        TaskExecutor.submit { reportCodecSupportDetails() }
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun reportFirstVideoStartup(result: JSONObject, bootType: Int) {
        if (StartupTimer.getInstance().isLaunchStarted) {
            return
        }

        // put changes the caller's JSONObject, so boot_type stays in that object after this call.
        result.put("boot_type", bootType)
        logEvent("first_video_startup_time", DeviceInfo2.toJson(result, AppContextHolder.getContext()))
    }

    fun reportFirstVideoRender(duration: Long) {
        if (!StartupTimingState.isStarted()) {
            return
        }
        val params = JSONObject()
        params.put("duration", duration)
        logEvent("first_video_render_time", params)
    }

    fun reportAgeGateVideoStartup(ageGateToFirstVideoDuration: Long) {
        if (StartupTimer.getInstance().isStageOneUnset) {
            return
        }
        val params = JSONObject()
        params.put("duration", ageGateToFirstVideoDuration)
        logEvent("first_video_startup_time_from_age_gate", params)
        // The reset runs after logEvent, so the event is already sent before the timer state
        // changes.
        StartupTimer.getInstance().resetAll()
    }

    fun reportLandingVideoStartup(landingPlayDuration: Long) {
        if (StartupTimer.getInstance().isLaunchPending) {
            return
        }
        val params = JSONObject()
        params.put("duration", landingPlayDuration)
        logEvent("first_video_startup_time_from_landing", params)
        StartupTimer.getInstance().resetAll()
    }

    @JvmStatic
    fun logEvent(eventName: String, result: JSONObject) {
        // Catching Throwable keeps analytics failures from ever reaching the reporting call sites.
        try {
            AppLogNewUtils.onEventV3(eventName, result)
        } catch (ignored: Throwable) {
        }
    }

    fun reportPrefetchSuccess(eventName: String, bootType: Int) {
        // retry_time is the number of errors recorded before this success: two failures "a" and
        // "b" give retry_time 2 and error_msg "a|b".
        logRetryResult(eventName, true, bootType, errorMessages)
        clearErrorMessages()
    }

    fun reportPrefetchFailure(eventName: String, bootType: Int) {
        // An early return here skips clearErrorMessages, so the messages carry over into the next
        // prefetch report.
        if (shouldSkipReport()) {
            return
        }
        logRetryResult(eventName, false, bootType, errorMessages)
        clearErrorMessages()
    }

    @JvmStatic
    fun recordErrorMessage(error: String?) {
        // A null error is still stored as a placeholder, so retry_time counts that attempt.
        errorMessages.add(if (error != null) error else "null info")
    }

    private fun clearErrorMessages() {
        errorMessages.clear()
    }

    private fun logRetryResult(eventName: String, status: Boolean, bootType: Int, messages: List<String>?) {
        val params = JSONObject()
        params.put("is_prefetch", status)
        params.put("retry_time", if (messages != null) messages.size else 0)
        params.put("boot_type", bootType)
        params.put("error_msg", messages?.joinToString("|"))
        logEvent(eventName, DeviceInfo2.toJson(params, AppContextHolder.getContext()))
    }

    /** Lets only the first failure per boot type through. */
    private fun shouldSkipReport(): Boolean {
        // The first cold-boot failure sets the flag and returns false, and later ones return true.
        // The cold branch is checked first, so it wins if both checks hold. A boot that is neither
        // cold nor warm is never skipped.
        when {
            StartupTracker.isColdBoot() -> {
                if (!deviceFlagReported) {
                    deviceFlagReported = true
                } else {
                    return true
                }
            }
            StartupTracker.isWarmBoot() -> {
                if (!secondDeviceFlagReported) {
                    secondDeviceFlagReported = true
                } else {
                    return true
                }
            }
            else -> return false
        }
        return false
    }

    @Throws(JSONException::class)
    fun reportAppStartup(absResult: JSONObject) {
        logEvent("app_startup_time", DeviceInfo2.toJson(absResult, AppContextHolder.getContext()))
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun convertStringValuesToFloat(convertList: List<String>, jsonObject: JSONObject): JSONObject {
        val result = JSONObject()
        // An empty list returns the input object itself, not a new copy.
        if (CollectionUtils.isEmpty(convertList)) {
            return jsonObject
        }

        for (key in jsonObject.keys()) {
            if (convertList.contains(key)) {
                val value = jsonObject.opt(key)
                // A listed key whose value is not a String is dropped from the result, and a
                // non-numeric string makes toFloat throw NumberFormatException.
                if (value is String) {
                    result.put(key, value.toFloat())
                }
            } else {
                result.put(key, jsonObject.opt(key))
            }
        }
        return result
    }

    fun reportVideoPlayDowngrade(aweme: Aweme, playbackStats: PlaybackStats) {

        val params = JSONObject()
        params.put("group_id", aweme.aid)
        // The keys come from PlaybackStats.PlaybackKeys, so the event's field names follow those
        // constants.
        params.put(PlaybackStats.PlaybackKeys.downgradeCountKey, playbackStats.downgradeCount)
        params.put(PlaybackStats.PlaybackKeys.resolutionWidthKey, playbackStats.width)
        params.put(PlaybackStats.PlaybackKeys.resolutionHeightKey, playbackStats.height)
        params.put(PlaybackStats.PlaybackKeys.playBitrateKey, playbackStats.playBitrate)
        params.put(PlaybackStats.PlaybackKeys.videoLengthKey, playbackStats.videoLength)
        logEvent("video_play_downgrade", DeviceInfo2.toJson(params, AppContextHolder.getContext()))
    }

    @Throws(JSONException::class)
    fun reportUserWait(params: JSONObject) {
        val result = DeviceInfo2.toJson(params, AppContextHolder.getContext())
        logEvent("user_wait", result)
        // The same enriched payload is also written as a warning through TvLogger.
        TvLogger.logWarn("user_wait", result.toString())
    }

    private fun reportCodecSupportDetails() {
        val result = JSONObject()
        // Builds three boolean flags from CodecCapabilityProbe; this runs on the TaskExecutor
        // thread started by reportCodecSupport.
        result.put("codec_not_support_h264", CodecCapabilityProbe.isAvcUnsupported())
        result.put("codec_not_support_h265", CodecCapabilityProbe.isHevcUnsupported())
        result.put("codec_not_support_h264_4k", CodecCapabilityProbe.isAvc4kUnsupported())
        logEvent("codec_support", result)
    }
}
