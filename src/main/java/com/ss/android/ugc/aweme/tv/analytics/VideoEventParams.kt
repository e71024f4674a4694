/*
 * Holds the values one player event reports, plus a shared way to run that report off the calling
 * thread. A subclass's builder is filled through chained with and set calls, and build() creates
 * the concrete params, whose constructor copies every builder field into read-only properties.
 * report() is left to each subclass. runAsync runs such work on the ExecutorProvider.a() executor
 * and passes any throwable to CrashReporter.a instead of letting it escape.
 */
package com.ss.android.ugc.aweme.tv.analytics

import bolts.Task
import com.bytedance.crash.CrashReporter
import com.ss.android.ugc.aweme.common.ExecutorProvider
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.tv.feed.player.core.VideoPlayer
import com.ss.android.ugc.playerkit.model.PlayerFirstFrameInfo

abstract class VideoEventParams protected constructor(builder: VideoEventParamsBuilder) {
    val aweme: Aweme?
    val player: VideoPlayer?
    val enterFrom: String?
    val timestamp: Long?
    val videoModel: PlayerFirstFrameInfo?
    val index: Int
    val tabName: String
    val position: Int?
    val positionOffset: Int?
    val ratio: Float?

    init {
        // Copied once at construction, so changing the builder after build() does not affect this
        // object; object fields such as aweme and player still point at the same instances.
        aweme = builder.aweme
        player = builder.player
        enterFrom = builder.enterFrom
        timestamp = builder.timestamp
        videoModel = builder.videoModel
        index = builder.index
        tabName = builder.tabName
        position = builder.position
        positionOffset = builder.positionOffset
        ratio = builder.ratio
    }

    /**
     * Implemented by each concrete event; runAsync is available for sending off the calling
     * thread.
     */
    abstract fun report()

    abstract class VideoEventParamsBuilder {
        var aweme: Aweme? = null

        var player: VideoPlayer? = null

        var enterFrom: String? = null

        var timestamp: Long? = null

        var videoModel: PlayerFirstFrameInfo? = null

        var index = 0

        // Defaults: tabName is "", index is 0, and position, positionOffset and ratio are zero
        // rather than null; the remaining fields are null.
        var tabName: String = ""

        var position: Int? = 0

        var positionOffset: Int? = 0

        var ratio: Float? = 0F

        abstract fun build(): VideoEventParams

        // Each setter returns the base builder type, so a chain can call only base methods before
        // build(), which dispatches to the subclass.
        fun withAweme(aweme: Aweme?): VideoEventParamsBuilder {
            this.aweme = aweme
            return this
        }

        fun withTimestamp(timestamp: Long): VideoEventParamsBuilder {
            this.timestamp = timestamp
            return this
        }

        fun withPlayer(player: VideoPlayer?): VideoEventParamsBuilder {
            this.player = player
            return this
        }

        fun withVideoModel(videoModel: PlayerFirstFrameInfo?): VideoEventParamsBuilder {
            this.videoModel = videoModel
            return this
        }

        fun withEnterFrom(from: String?): VideoEventParamsBuilder {
            this.enterFrom = from
            return this
        }

        fun withTabName(tabName: String): VideoEventParamsBuilder {
            this.tabName = tabName
            return this
        }

        fun withIndex(index: Int): VideoEventParamsBuilder {
            this.index = index
            return this
        }

        fun withPosition(position: Int?): VideoEventParamsBuilder {
            this.position = position
            return this
        }

        fun withPositionOffset(positionOffset: Int?): VideoEventParamsBuilder {
            this.positionOffset = positionOffset
            return this
        }

        fun withRatio(ratio: Float?): VideoEventParamsBuilder {
            this.ratio = ratio
            return this
        }

        // The names the player listener sets the fields by. The reports send tabName as
        // "play_sess" (the video's session id) and enterFrom as "enter_from" (the tab it plays in),
        // position/positionOffset as the resolution width/height, ratio as the play bitrate and
        // index as the pre-cache size.
        fun setCurrentAweme(aweme: Aweme?): VideoEventParamsBuilder = withAweme(aweme)

        fun setCurrentPlayer(player: VideoPlayer?): VideoEventParamsBuilder = withPlayer(player)

        fun setPlayerModel(videoModel: PlayerFirstFrameInfo?): VideoEventParamsBuilder = withVideoModel(videoModel)

        // A null vid is stored as "", since tabName is non-null.
        fun setVid(vid: String?): VideoEventParamsBuilder = withTabName(vid ?: "")

        fun setTabName(tabName: String?): VideoEventParamsBuilder = withEnterFrom(tabName)

        fun setPreloadPercent(preloadPercent: Int): VideoEventParamsBuilder = withIndex(preloadPercent)

        fun setVideoWidth(width: Int?): VideoEventParamsBuilder = withPosition(width)

        fun setVideoHeight(height: Int?): VideoEventParamsBuilder = withPositionOffset(height)

        fun setPlayBitrate(playBitrate: Float?): VideoEventParamsBuilder = withRatio(playBitrate)
    }

    companion object {
        fun runAsync(function: () -> Unit) {
            // Task.call runs the wrapped function on the executor from ExecutorProvider.a(); the
            // returned task is not kept, so callers cannot wait for it.
            Task.call({ invokeSafely(function) }, ExecutorProvider.a())
        }

        private fun invokeSafely(function: () -> Unit) {
            // Any Throwable, including errors, is caught and passed to CrashReporter.a with the
            // tag "event_upload_thread", so the task does not fault on it.
            try {
                function.invoke()
            } catch (throwable: Throwable) {
                CrashReporter.a(throwable, "event_upload_thread")
            }
        }
    }
}
