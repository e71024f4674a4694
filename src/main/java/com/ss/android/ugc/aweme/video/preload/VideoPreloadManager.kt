package com.ss.android.ugc.aweme.video.preload

import com.ss.android.ugc.playerkit.simapicommon.model.PlayRequest

/**
 * Decides which play requests the player may preload: a request needs an address (its uri or a
 * URL), and a request at a list position only within the preload window after the current video.
 */
class VideoPreloadManager private constructor() {
    /** Whether [request] can be preloaded at all. */
    fun a(request: PlayRequest?): Boolean =
        request != null && (!request.uri.isNullOrEmpty() || request.urlList?.any { !it.isNullOrEmpty() } == true)

    /** Whether [request], [index] places after the current video, can be preloaded now. */
    fun a(request: PlayRequest?, index: Int): Boolean = index in 0 until PRELOAD_WINDOW && a(request)

    companion object {
        /** How many videos ahead of the current one are preloaded. */
        const val PRELOAD_WINDOW = 3

        private val INSTANCE = VideoPreloadManager()

        @JvmStatic
        fun e(): VideoPreloadManager = INSTANCE
    }
}
