package com.ss.android.ugc.aweme.tv.feed.player.controller

import android.util.Size
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.feed.model.Video
import com.ss.android.ugc.mediabox.PlayerSession

/**
 * The feed player as a feed item hands it to its fragment (FeedItemCallback.playerController)
 * and as the splash screens drive it (VideoPlayController): the shared
 * [com.ss.android.ugc.aweme.tv.feed.player.core.VideoPlayer] plus the calls made on it directly:
 * the screen size, dropping the surface, duration/position, a seek by percent (cast), and
 * start/resume/stop of one video in a media box.
 */
interface VideoPlayer : com.ss.android.ugc.aweme.tv.feed.player.core.VideoPlayer {
    /** The size the video is drawn at. */
    fun setSize(size: Size) = setSurfaceSize(size)

    /** Lets go of the drawing surface (the cover view draws the video instead). */
    fun releaseSurface()

    /** The video's length in ms. */
    fun duration(): Long = duration

    /** The play position in ms. */
    fun position(): Long = currentPosition

    /** The play position in ms (as the play controller reads it). */
    fun currentPosition(): Long = currentPosition

    /** Seeks to [percent] (0..100) of the video. */
    fun seekTo(percent: Float)

    /** Binds the media box ([PlayerSession]) the video is drawn into; anything else is ignored. */
    fun bindContext(context: Any?) {
        if (context is PlayerSession) {
            bindMediaBox(context)
        }
    }

    /** Plays [aweme] from the start. */
    fun startPlay(aweme: Aweme?, video: Video?, context: Any?) {
        aweme ?: return
        playWithInitialStart(aweme, video, false, 0)
    }

    /** Plays [aweme] from [position] ms. */
    fun startPlay(aweme: Aweme?, video: Video?, context: Any?, position: Int) {
        aweme ?: return
        playWithInitialStart(aweme, video, false, position)
    }

    /** Plays [aweme] again (auto play). */
    fun resumePlay(aweme: Aweme?, video: Video?, delay: Boolean) {
        aweme ?: return
        checkPlayableAuto(aweme, video, delay)
    }

    /** Plays [aweme] again from [position] ms. */
    fun resumePlay(aweme: Aweme?, video: Video?, delay: Boolean, position: Int) {
        aweme ?: return
        playWithInitialStart(aweme, video, delay, position)
    }

    /** Readies the player for a new source: the previous video's models are dropped. */
    fun prepare() = resetState()

    /** Stops the video (its progress is kept). */
    fun stop() = pause()

    /** Drops the current video's models. */
    fun reset() = resetState()

    fun isPlaying(): Boolean = isPlayerPlaying
}
