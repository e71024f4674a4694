/*
 * Builds and sends an analytics event for a playback stall. A VideoBlockEventBuilder collects the
 * duration, end type, isBytevc1 flag and block type, and build() copies them into a
 * VideoBlockEvent. report() reads the player's current position on the calling thread. Inside
 * runAsync it then combines the fields with the inherited aweme, session, index and position
 * values and logs the result as video_block. Network speed and preload cache size are gathered
 * before or inside the async block, depending on PlayerFlags.isCoverFlagOff.
 */
package com.ss.android.ugc.aweme.tv.analytics

import com.ss.android.ugc.aweme.common.EventParamBuilder
import com.ss.android.ugc.aweme.tv.exp.player.PlayerFlags
import com.ss.android.ugc.aweme.tv.feed.player.video.quality.VideoQualityUtils
import com.ss.android.ugc.aweme.tv.perf.PerfEventReporter
import com.ss.android.ugc.networkspeed.NetworkSpeedUtils

/**
 * 视频播放卡顿事件
 */
class VideoBlockEvent private constructor(builder: VideoBlockEventBuilder) : VideoEventParams(builder) {

    companion object

    val duration = builder.duration

    val endType = builder.endType

    val isBytevc1 = builder.isBytevc1

    val blockType = builder.blockType

    override fun report() {
        var internetSpeed = 0
        // -1 means no cached data, both as the default and when hasCache is false.
        var cacheSize = -1
        if (!PlayerFlags.isCoverFlagOff) {
            try {
                internetSpeed = NetworkSpeedUtils.getSpeed()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Integer division by 1024, so a getPreloadPercent result of 5,000 gives 4.
            cacheSize = if (PlayerFlags.videoPreloadConfig.hasCache(aweme?.video?.playAddr)) {
                PlayerFlags.videoPreloadConfig.getPreloadPercent(aweme?.video?.playAddr) / 1024
            } else {
                -1
            }
        }
        // Captured before the async hop so it reflects the moment report() is called. It is null
        // when there is no player, and is then sent as "null".
        val position = player?.currentPosition
        // internetSpeed and cacheSize are vars captured by this lambda, so values assigned inside
        // it are the ones reported.
        runAsync {
            if (PlayerFlags.isCoverFlagOff) {
                try {
                    internetSpeed = NetworkSpeedUtils.getSpeed()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                cacheSize = if (PlayerFlags.videoPreloadConfig.hasCache(aweme?.video?.playAddr)) {
                    PlayerFlags.videoPreloadConfig.getPreloadPercent(aweme?.video?.playAddr) / 1024
                } else {
                    -1
                }
            }
            // format is mp4 when the play address has a null or empty dash video id, and dash
            // otherwise.
            val builder = EventParamBuilder()
                .addParam("group_id", aweme?.aid)
                .addParam("author_id", aweme?.author?.uid)
                .addParam("duration", duration.toString())
                .addParam("video_bitrate", VideoQualityUtils.getBitrate(aweme?.video?.playAddr)?.toString())
                .addParam("format",
                    if (aweme?.video?.playAddr?.dashVideoId.isNullOrEmpty()) "mp4" else "dash")
                .addParam("end_type", endType.toString())
                .addParam("is_bytevc1", isBytevc1.toString())
                .addParam("position", position.toString())
                .addParam("video_quality", VideoQualityUtils.getQuality(aweme?.video?.playAddr).toString())
                .addParam("internet_speed", internetSpeed.toString())
                .addParam("play_sess", tabName)
                .addParam("enter_from", enterFrom)
                .addParam("pre_cache_size", index.toString())
                .addParam("cache_size", cacheSize.toString())
                .addParam("block_type", blockType.toString())

            val params = builder.build()
            params.put(PlaybackStats.PlaybackKeys.resolutionWidthKey, this@VideoBlockEvent.position)
            params.put(PlaybackStats.PlaybackKeys.resolutionHeightKey, positionOffset)
            params.put(PlaybackStats.PlaybackKeys.playBitrateKey, ratio)
            params.put("is_new_video_player", true)

            params.put("enable_volume_balancing", PlayerFlags.isTvAiDisabled)
            // Evaluated again here at send time, independently of the cacheSize computation above.
            val hasCache = PlayerFlags.videoPreloadConfig.hasCache(aweme?.video?.playAddr)
            params.put("is_from_feed_cache", if (hasCache) "true" else "false")

            PerfEventReporter.logEvent("video_block", params)
        }
    }

    /**
     * Setters return the builder for chaining. Fields default to 0 or false and can change only
     * through these setters.
     */
    class VideoBlockEventBuilder : VideoEventParams.VideoEventParamsBuilder() {

        var duration = 0L
            private set
        var endType = 0
            private set
        var isBytevc1 = false
            private set
        var blockType = 0
            private set

        fun setDuration(duration: Long): VideoBlockEventBuilder {
            this.duration = duration
            return this
        }

        fun setEndType(endType: Int): VideoBlockEventBuilder {
            this.endType = endType
            return this
        }

        fun setBytevc1(bytevc1: Boolean): VideoBlockEventBuilder {
            isBytevc1 = bytevc1
            return this
        }

        fun setBlockType(blockType: Int): VideoBlockEventBuilder {
            this.blockType = blockType
            return this
        }

        /**
         * Returns the base type, so callers reach report() through VideoEventParams.
         */
        override fun build(): VideoEventParams {
            return VideoBlockEvent(this)
        }
    }
}
