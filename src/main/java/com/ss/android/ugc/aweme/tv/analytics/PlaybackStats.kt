/*
 * Holds an immutable snapshot of one playback: video size, format, play bitrate, downgrade count
 * and video length. The snapshot is filled through a chaining builder. The companion object
 * PlaybackKeys holds the JSON key names that report classes use for these values. PlayFailedReport
 * and PlayQualityReport, for example, take the resolution and play-bitrate keys from it when they
 * build their payloads.
 */
package com.ss.android.ugc.aweme.tv.analytics

/**
 * The constructor is private, so instances come only from PlaybackStatsBuilder.build(), which
 * copies each builder value once.
 */
class PlaybackStats private constructor(builder: PlaybackStatsBuilder) {
    val width: Int = builder.width
    val height: Int = builder.height
    val format: String? = builder.format
    private val sessionId: String? = builder.sessionId
    val downgradeCount: Int = builder.downgradeCount
    val playBitrate: Float = builder.playBitrate
    /**
     * Nullable, but the builder's default is 0.0, so this is null only after an explicit
     * setVideoLength(null).
     */
    val videoLength: Double? = builder.videoLength

    /**
     * The property setters are private, so values enter only through the set methods, which return
     * this builder; JvmName keeps the getter names that Java sees.
     */
    class PlaybackStatsBuilder {
        @get:JvmName("getWidth")
        var width = 0
            private set
        @get:JvmName("getHeight")
        var height = 0
            private set
        @get:JvmName("getFormat")
        var format: String? = null
            private set
        @get:JvmName("getSessionId")
        var sessionId: String? = null
            private set
        @get:JvmName("getDowngradeCount")
        var downgradeCount = 0
            private set
        @get:JvmName("getPlayBitrate")
        var playBitrate = 0f
            private set
        @get:JvmName("getVideoLength")
        var videoLength: Double? = 0.0
            private set

        fun setWidth(
            width: Int
        ): PlaybackStatsBuilder {
            this.width = width
            return this
        }

        fun setHeight(height: Int): PlaybackStatsBuilder {
            this.height = height
            return this
        }

        fun setDowngradeCount(downgradeCount: Int): PlaybackStatsBuilder {
            this.downgradeCount = downgradeCount
            return this
        }

        fun setFormat(
            format: String?
        ): PlaybackStatsBuilder {
            this.format = format
            return this
        }

        fun setPlayBitrate(playBitrate: Float): PlaybackStatsBuilder {
            this.playBitrate = playBitrate
            return this
        }

        fun setVideoLength(videoLength: Double?): PlaybackStatsBuilder {
            this.videoLength = videoLength
            return this
        }

        fun build(): PlaybackStats {
            return PlaybackStats(this)
        }
    }

    /**
     * Each key can be read two ways that give the same string: playBitrateKey and
     * getPlayBitrateKey() both yield "play_bitrate".
     */
    companion object PlaybackKeys {
        private const val RESOLUTION_WIDTH_KEY = "resolution_width"
        private const val RESOLUTION_HEIGHT_KEY = "resolution_height"
        private const val PLAY_BITRATE_KEY = "play_bitrate"
        private const val DOWNGRADE_COUNT_KEY = "downgrade_count"
        private const val VIDEO_LENGTH_KEY = "video_length"

        // Kotlin callers read the keys as properties (PlaybackKeys.resolutionWidthKey), Java ones
        // through the getters below.
        const val resolutionWidthKey = RESOLUTION_WIDTH_KEY
        const val resolutionHeightKey = RESOLUTION_HEIGHT_KEY
        const val playBitrateKey = PLAY_BITRATE_KEY
        const val downgradeCountKey = DOWNGRADE_COUNT_KEY
        const val videoLengthKey = VIDEO_LENGTH_KEY

        /**
         * JvmStatic lets Java call these on PlaybackKeys without going through the companion
         * instance.
         */
        @JvmStatic
        fun getResolutionWidthKey() = RESOLUTION_WIDTH_KEY

        @JvmStatic
        fun getResolutionHeightKey() = RESOLUTION_HEIGHT_KEY

        @JvmStatic
        fun getPlayBitrateKey() = PLAY_BITRATE_KEY

        @JvmStatic
        fun getDowngradeCountKey() = DOWNGRADE_COUNT_KEY

        @JvmStatic
        fun getVideoLengthKey() = VIDEO_LENGTH_KEY
    }
}
