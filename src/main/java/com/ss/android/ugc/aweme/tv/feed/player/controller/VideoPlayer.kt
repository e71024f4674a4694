package com.ss.android.ugc.aweme.tv.feed.player.controller

import android.util.Size

/**
 * The feed player as a feed item hands it to its fragment (FeedItemCallback.playerController):
 * the shared [com.ss.android.ugc.aweme.tv.feed.player.core.VideoPlayer] plus the calls the
 * fragments make on it directly: the screen size, dropping the surface, duration/position and a
 * seek by percent (cast).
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

    /** Seeks to [percent] (0..100) of the video. */
    fun seekTo(percent: Float)
}
