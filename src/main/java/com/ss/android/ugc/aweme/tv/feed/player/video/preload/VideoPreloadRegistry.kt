/*
 * Hands out one FeedVideoPreloader for the whole process, created on the first getPreloader call.
 */
package com.ss.android.ugc.aweme.tv.feed.player.video.preload

/**
 * The process's video preloader (PlayerFlags.videoPreloadConfig).
 */
object VideoPreloadRegistry {
    private val shared: VideoPreloader by lazy { FeedVideoPreloader() }

    @JvmStatic
    fun getPreloader(): VideoPreloader = shared
}
