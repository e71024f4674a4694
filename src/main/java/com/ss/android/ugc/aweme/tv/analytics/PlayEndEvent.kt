/*
 * Builds and sends a one-off analytics event when a video's playback ends. A PlayEndEventBuilder
 * collects the play duration, buffering flag, start offset, cached duration and wait time, and
 * build() passes the builder to the private constructor, which copies them into read-only fields.
 * report() computes the elapsed duration on the calling thread. Inside runAsync it then combines
 * those fields with the inherited aweme, player and session values and any per-category extras,
 * and logs the result as video_play_end. Network speed is read either before or inside the async
 * block, depending on PlayerFlags.isCoverFlagOff.
 */
package com.ss.android.ugc.aweme.tv.analytics

import android.os.SystemClock
import android.text.TextUtils
import com.ss.android.ugc.aweme.common.EventParamBuilder
import com.ss.android.ugc.aweme.tv.exp.player.PlayerFlags
import com.ss.android.ugc.aweme.tv.feed.preload.framework.FeedCacheManager
import com.ss.android.ugc.aweme.tv.feed.player.video.quality.VideoQualityUtils
import com.ss.android.ugc.aweme.tv.perf.PerfEventReporter
import com.ss.android.ugc.networkspeed.NetworkSpeedUtils

/**
 * 视频播放结束事件
 */
class PlayEndEvent private constructor(builder: PlayEndEventBuilder) : VideoEventParams(builder) {

    /**
     * 视频播放时长
     */
    val playDuration = builder.playDuration

    /**
     * 播放中是否有卡顿
     */
    val buffering = builder.buffering

    /**
     * Only subtracted from the elapsed clock in report(); it is not sent as a parameter of its
     * own.
     */
    private val curCacheDuration = builder.curCacheDuration

    /**
     * Treated as an elapsedRealtime() reading in milliseconds, the point report() measures the
     * duration from.
     */
    private val startOffset = builder.startOffset

    /**
     * 等待时长
     */
    val waitDuration = builder.waitDuration

    override fun report() {
        // Stays 0 if the speed read throws. The lambda below captures this var, so whichever
        // branch sets it decides the reported value.
        var internetSpeed = 0
        // When the flag is off the speed is read here on the caller's thread; when it is on, the
        // read moves into the async block.
        if (!PlayerFlags.isCoverFlagOff) {
            try {
                internetSpeed = NetworkSpeedUtils.getSpeed()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Taken before the async hop so queueing delay does not inflate it. Example: clock 50,000,
        // startOffset 20,000 and curCacheDuration 3,000 give 27,000.
        val duration = SystemClock.elapsedRealtime() - startOffset - curCacheDuration
        runAsync {
            if (PlayerFlags.isCoverFlagOff) {
                try {
                    internetSpeed = NetworkSpeedUtils.getSpeed()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Aweme fields are read with safe calls, so a missing aweme yields null values, or the
            // string "null" where toString() is applied.
            val builder = EventParamBuilder()
                .addParam("group_id", aweme?.aid)
                .addParam("author_id", aweme?.author?.uid)
                .addParam("video_duration", aweme?.video?.duration.toString())
                .addParam("play_duration", playDuration.toString())
                .addParam("buffering", if (buffering) "1" else "0")
                .addParam("duration", duration.toString())
                .addParam("wait_duration", waitDuration.toString())
                .addParam("cur_cache_duration", index.toString())
                .addParam("video_bitrate", VideoQualityUtils.getBitrate(aweme?.video?.playAddr).toString())
                .addParam("video_quality", VideoQualityUtils.getQuality(aweme?.video?.playAddr).toString())
                .addParam("internet_speed", internetSpeed.toString())
                .addParam("play_sess", tabName)
                .addParam("enter_from", enterFrom)

            // Lets the enter_from category append extra pairs. An empty key leaves the builder
            // unchanged; otherwise the pair is added.
            EventLogger.invokeWithCategory(enterFrom) { key, value ->
                if (TextUtils.isEmpty(key)) {
                    builder
                } else {
                    builder.addParam(key, value)
                }
            }

            // The values below are put on the built params after build(), bypassing addParam, so
            // they are not converted to strings first.
            val params = builder.build()
            params.put("is_bytevc1", player?.getVideoUrlModel()?.isBytevc1)
            params.put(PlaybackStats.PlaybackKeys.resolutionHeightKey, player?.videoHeight)
            params.put(PlaybackStats.PlaybackKeys.resolutionWidthKey, player?.videoWidth)
            params.put(PlaybackStats.PlaybackKeys.playBitrateKey, player?.playbackSpeed)
            params.put("is_new_video_player", true)

            params.put("enable_volume_balancing", PlayerFlags.isTvAiDisabled)
            // Sent as the string true or false, depending on whether the feed cache logger marks
            // this aweme as downloaded.
            val hasCache = FeedCacheManager.FeedLogger.getInstance().isDownloaded(aweme)
            params.put("is_from_feed_cache", if (hasCache) "true" else "false")

            PerfEventReporter.logEvent("video_play_end", params)
        }
    }

    /**
     * Each setter returns the builder for chaining. Unset values default to 0 or false, and the
     * private setters mean they change only through these methods.
     */
    class PlayEndEventBuilder : VideoEventParams.VideoEventParamsBuilder() {

        var playDuration = 0L
            private set
        var buffering = false
            private set
        var curCacheDuration = 0L
            private set
        var startOffset = 0L
            private set
        var waitDuration = 0L
            private set

        fun setPlayDuration(playDuration: Long): PlayEndEventBuilder {
            this.playDuration = playDuration
            return this
        }

        fun setBuffering(buffering: Boolean): PlayEndEventBuilder {
            this.buffering = buffering
            return this
        }

        fun setCurCacheDuration(curCacheDuration: Long): PlayEndEventBuilder {
            this.curCacheDuration = curCacheDuration
            return this
        }

        fun setStartOffset(startOffset: Long): PlayEndEventBuilder {
            this.startOffset = startOffset
            return this
        }

        /** The summed pause spans of the playback: the time spent waiting. */
        fun setPauseDuration(pauseDuration: Long): PlayEndEventBuilder = setWaitDuration(pauseDuration)

        /** When the first frame showed (elapsedRealtime); kept with the builder, not reported. */
        var firstFrameTime = 0L
            private set

        fun setFirstFrameTime(firstFrameTime: Long): PlayEndEventBuilder {
            this.firstFrameTime = firstFrameTime
            return this
        }

        /**
         * setPauseDuration forwards here, so both names write the same field and the last call
         * wins.
         */
        fun setWaitDuration(waitDuration: Long): PlayEndEventBuilder {
            this.waitDuration = waitDuration
            return this
        }

        /**
         * Returns the base type, so callers reach report() through VideoEventParams.
         */
        override fun build(): VideoEventParams {
            return PlayEndEvent(this)
        }

    }
}
