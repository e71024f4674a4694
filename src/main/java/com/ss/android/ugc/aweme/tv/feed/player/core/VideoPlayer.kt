package com.ss.android.ugc.aweme.tv.feed.player.core

import android.util.Size
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.feed.model.Video
import com.ss.android.ugc.aweme.feed.model.VideoUrlModel
import com.ss.android.ugc.mediabox.PlayerSession

/**
 * The feed's video player as the feed, cast and analytics code use it (TvFeedPlayer is the one
 * implementation, PlayerFlags hands it out): play an aweme, pause/resume, its position and size,
 * the media box it draws into, and the feed lists it preloads from.
 */
interface VideoPlayer {
    val currentPosition: Long
    val duration: Long
    val playbackSpeed: Float
    val videoWidth: Int
    val videoHeight: Int
    val isPlayerPlaying: Boolean

    fun addPlaybackCallback(listener: Any)
    fun setVolume(volumn: Float)
    fun preloadVideos(aweme: List<Aweme>)
    fun pause()
    fun resume()
    fun resetState()
    fun checkPlayable(aweme: Aweme, video: Video?, mediaBox: Any?): String
    fun checkPlayableWithDelay(aweme: Aweme, video: Video?, mediaBox: Any?, delay: Int): String
    fun checkPlayableAuto(aweme: Aweme, video: Video?, delay: Boolean): String
    fun setSurfaceSize(surfaceSize: Size)
    fun getVideoUrlModel(): VideoUrlModel?
    fun release()
    fun playWithInitialStart(aweme: Aweme, video: Video?, delay: Boolean, initialStart: Int): String
    fun bindMediaBox(mediaBox: PlayerSession)
    fun setPaused(paused: Boolean)
    fun showLoading()
    fun refreshPlayerUi()

    /** Whether the current video decodes in hardware; null when the player can't tell (debug info). */
    fun isHardwareDecode(): Boolean? = null

    /** A feed page arrived: its videos are preloaded. */
    fun onFeedLoaded(awemes: List<Aweme>) = preloadVideos(awemes)

    /** The list being played changed (cast): its videos are preloaded. */
    fun updateAwemeList(awemes: MutableList<Aweme>) = preloadVideos(awemes)
}
