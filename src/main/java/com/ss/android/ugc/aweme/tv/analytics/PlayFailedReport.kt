/*
 * Builds and sends the "video_play_failed" performance event. PlayFailedBuilder adds a failure
 * PlayerModel and a pre-cache size to the shared VideoEventParams builder fields. The failure
 * model is either given directly or built from a PlayError. build() fixes these values into a
 * report. report() assembles the JSON payload on the ExecutorProvider executor and logs it through
 * PerfEventReporter.
 */
package com.ss.android.ugc.aweme.tv.analytics

import android.text.TextUtils
import tasks.TaskRunner
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.ugc.aweme.common.ExecutorProvider
import com.ss.android.ugc.aweme.tv.analytics.PlaybackStats.PlaybackKeys
import com.ss.android.ugc.aweme.tv.exp.player.PlayerFlags
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.preload.framework.FeedCacheManager
import com.ss.android.ugc.aweme.tv.perf.PerfEventReporter
import com.ss.android.ugc.aweme.utils.JsonUtils
import com.ss.android.ugc.networkspeed.NetworkSpeedUtils
import com.ss.android.ugc.playerkit.model.PlayError
import com.ss.android.ugc.playerkit.model.PlayerModel
import org.json.JSONObject

/**
 * Report params for video_play_failed event
 */
internal class PlayFailedReport private constructor(builder: PlayFailedBuilder) : VideoEventParams(builder) {

    /**
     * The property setters are private, so values enter only through the set methods, which return
     * this builder for chaining; JvmName pins the getter names that Java callers use.
     */
    class PlayFailedBuilder : VideoEventParamsBuilder() {
        @get:JvmName("getPlayerModel")
        var playerModel: PlayerModel? = null
            private set
        @get:JvmName("getPreCacheSize")
        var preCacheSize: Int = 0
            private set

        fun setPlayerModel(playerModel: PlayerModel?): PlayFailedBuilder {
            this.playerModel = playerModel
            return this
        }

        /** The player's error as the failure model: its video id, codes and message. */
        fun setPlayerModel(error: PlayError?): PlayFailedBuilder =
            setPlayerModel(error?.let {
                // Makes a new PlayerModel that copies only the video id, the two error codes and
                // the message; a null error gives a null model.
                PlayerModel().apply {
                    videoId = it.vid
                    errorCode = it.errorCode
                    errorInternalCode = it.internalCode
                    errorInfo = it.errorInfo
                }
            })

        fun setPreCacheSize(preCacheSize: Int): PlayFailedBuilder {
            this.preCacheSize = preCacheSize
            return this
        }

        override fun build(): VideoEventParams = PlayFailedReport(this)
    }

    /**
     * Read once when the report is built, so later changes to the builder do not reach this
     * report.
     */
    private val playerModel = builder.playerModel
    private val preCacheSize = builder.preCacheSize

    override fun report() {
        // The payload is built when the task runs on the executor, so activity, network, speed and
        // player values reflect that moment, not the moment report() was called; the lambda
        // returns null because the task has no result.
        TaskRunner.execute({
            val payload = JSONObject()

            // If the activity reference is cleared, enter_from is null, and org.json then leaves
            // the key out.
            payload.put("enter_from", MainTvActivity.getActivityReference().get()?.enterFrom)
            payload.put("group_id", aweme?.aid)
            payload.put("video_id", playerModel?.videoId)
            payload.put("access", NetworkUtils.getNetworkAccessType(AppContextHolder.getContext()))
            payload.put("pre_cache_size", preCacheSize)
            payload.put("internet_speed", NetworkSpeedUtils.getInternetSpeed())
            payload.put("play_url", JsonUtils.toJson(aweme?.video?.properPlayAddr))
            payload.put("vduration", player?.duration)
            payload.put("video_feed_index", PlaybackTracker.videoIndex)
            // Sent as the string "true" or "false", not as a JSON boolean.
            payload.put("is_from_feed_cache", if (FeedCacheManager.getFeedLogger().isDownloaded(aweme)) "true" else "false")
            payload.put("is_bytevc1", playerModel?.isBytevc1)
            // The format is dash only when the play address has a non-empty dashVideoId; a missing
            // aweme, video or address counts as mp4.
            val isDash = TextUtils.isEmpty(aweme?.video?.playAddr?.dashVideoId).not()
            payload.put("format", if (isDash) "dash" else "mp4")
            payload.put("video_size", PlayerFlags.videoPreloadConfig.getFileSize(aweme?.video?.playAddr).toString())
            // The codes are sent as strings; a null model or null code leaves the key out.
            payload.put("error_code", playerModel?.errorCode?.toString())
            payload.put("error_internal_code", playerModel?.errorInternalCode?.toString())
            payload.put("error_info", playerModel?.errorInfo?.toString())
            payload.put("play_sess", tabName)
            payload.put("is_bytevc1", player?.getVideoUrlModel()?.isBytevc1)
            payload.put(PlaybackKeys.getResolutionHeightKey(), player?.videoHeight)
            payload.put(PlaybackKeys.getResolutionWidthKey(), player?.videoWidth)
            payload.put(PlaybackKeys.getPlayBitrateKey(), player?.playbackSpeed)
            payload.put("is_new_video_player", true)
            payload.put("enable_volume_balancing", PlayerFlags.isTvAiDisabled())

            PerfEventReporter.logEvent("video_play_failed", payload)
            null
        }, ExecutorProvider.getExecutor())
    }
}
