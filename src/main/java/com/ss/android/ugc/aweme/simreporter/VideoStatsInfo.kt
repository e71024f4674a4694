/*
 * Holds per-video stats whose fields are all read-only vals fixed at null or -1, so only the
 * entries of customMap can change after construction.
 */
package com.ss.android.ugc.aweme.simreporter

import com.ss.android.ugc.playerkit.feed.FeedMode

class VideoStatsInfo {
    val videoId: String? = null
    val url: String? = null
    val filePath: String? = null
    val cacheKey: String? = null
    val sessionId: String? = null

    /**
     * cached duration
     */
    val bufferedDuration = -1L

    /**
     * cached size
     */
    val dataSize = -1L

    /**
     * wait time before playing (ms)
     */
    val waitTime = -1L

    val customMap = HashMap<String, Any>()

    /**
     * 播放清晰度
     */
    private val definition: FeedMode = FeedMode.DEFAULT
}
