/*
 * Builds and sends the "video_play_quality" performance event. PlayQualityBuilder adds a
 * user-perceived duration to the shared VideoEventParams builder fields. It also stores the
 * prepare-to-first-frame time through the base builder's timestamp. report() reads the internet
 * speed on the calling thread, then assembles the JSON payload on the ExecutorProvider executor
 * and logs it through PerfEventReporter.
 */
package com.ss.android.ugc.aweme.tv.analytics

import android.text.TextUtils
import tasks.TaskRunner
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.google.gson.Gson
import com.ss.android.ugc.aweme.common.ExecutorProvider
import com.ss.android.ugc.aweme.tv.analytics.PlaybackStats.PlaybackKeys
import com.ss.android.ugc.aweme.tv.exp.UseSurfaceViewVideoCoverExp
import com.ss.android.ugc.aweme.tv.exp.player.PlayerFlags
import com.ss.android.ugc.aweme.tv.feed.player.video.quality.VideoQualityUtils
import com.ss.android.ugc.aweme.tv.feed.preload.framework.FeedCacheManager
import com.ss.android.ugc.aweme.tv.perf.PerfEventReporter
import com.ss.android.ugc.networkspeed.NetworkSpeedUtils
import com.ss.android.ugc.playerkit.session.BitrateSession
import org.json.JSONArray
import org.json.JSONObject

/**
 * Report params for video_play_quality event
 */
internal class PlayQualityReport private constructor(builder: PlayQualityBuilder) : VideoEventParams(builder) {

    class PlayQualityBuilder : VideoEventParamsBuilder() {
        @get:JvmName("getUserPerceptiveDuration")
        var userPerceptiveDuration: Long = 0
            private set

        fun setUserPerceptiveDuration(userPerceptiveDuration: Long): PlayQualityBuilder {
            this.userPerceptiveDuration = userPerceptiveDuration
            return this
        }

        /** The time from prepare to the first frame, sent as "duration". */
        fun setDuration(duration: Long): PlayQualityBuilder {
            // Stored as the base builder's timestamp, which report() reads back as the "duration"
            // value.
            withTimestamp(duration)
            return this
        }

        override fun build(): VideoEventParams = PlayQualityReport(this)
    }

    private val userPerceptiveDuration = builder.userPerceptiveDuration

    override fun report() {
        // Read before the task is queued, so the speed reflects call time, while every other field
        // is read when the task runs.
        val netSpeed = NetworkSpeedUtils.getInternetSpeed()

        TaskRunner.execute({
            val payload = JSONObject()
            payload.put("enter_from", enterFrom)
            payload.put("group_id", aweme?.aid)
            payload.put("duration", timestamp)
            // The bitrate is truncated to an Int, so 1500.9 is sent as 1500.
            payload.put("video_bitrate", VideoQualityUtils.getBitrate(aweme?.video?.playAddr).toInt())
            payload.put("video_quality", VideoQualityUtils.getQuality(aweme?.video?.playAddr).toString())
            // When BitrateSession has no entry for the address URI, this is null and the key is
            // left out.
            payload.put("calc_bitrate", BitrateSession.getInstance().getSession(aweme?.video?.playAddr?.uri)?.calcBitrate?.toString())

            // Added only when the address has at least one gear; the gear names go into a
            // JSONArray that Gson turns into a string, so the value is text, not a nested array.
            aweme?.video?.playAddr?.bitRate?.takeIf { it.isNotEmpty() }?.run {
                val array = JSONArray()
                forEach { array.put(it.gearName) }
                payload.put("bitrate_set", Gson().toJson(array))
            }

            // Falls back to 0 when there is no player or no playback speed.
            payload.put("play_bitrate", (player?.playbackSpeed?.toInt()) ?: 0)

            val isDash = TextUtils.isEmpty(aweme?.video?.playAddr?.dashVideoId).not()
            payload.put("format", if (isDash) "dash" else "mp4")

            payload.put("vduration", player?.duration)
            // Sent as the string "false" when the player has no URL model.
            payload.put("is_bytevc1", player?.getVideoUrlModel()?.isBytevc1?.toString() ?: "false")
            payload.put("is_ad", aweme?.isAd?.toString())
            payload.put("access", NetworkUtils.getNetworkAccessType(AppContextHolder.getContext()))
            payload.put("internet_speed", netSpeed)
            payload.put("is_from_feed_cache", if (FeedCacheManager.getFeedLogger().isDownloaded(aweme)) "true" else "false")
            payload.put("pre_cache_size", index)
            payload.put("play_sess", tabName)
            payload.put(PlaybackKeys.getResolutionHeightKey(), positionOffset)
            payload.put(PlaybackKeys.getResolutionWidthKey(), position)
            payload.put("is_new_video_player", true)
            payload.put("video_feed_index", PlaybackTracker.videoIndex)
            payload.put("enable_volume_balancing", PlayerFlags.isTvAiDisabled())

            // The default of 0, and any value that is not positive, leaves the key out.
            if (userPerceptiveDuration > 0) {
                payload.put("user_perceptive_duration", userPerceptiveDuration)
            }

            payload.put("enable_volume_balancing", PlayerFlags.isTvAiDisabled())
            // Sent as 1 or 0 rather than as a boolean.
            payload.put("is_surfaceview_tv", if (UseSurfaceViewVideoCoverExp.isUseSurfaceViewAndVideoCoverEnabled()) 1 else 0)

            PerfEventReporter.logEvent("video_play_quality", payload)
            null
        }, ExecutorProvider.getExecutor())
    }
}
