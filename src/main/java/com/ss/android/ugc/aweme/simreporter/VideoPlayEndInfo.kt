/*
 * Holds end-of-play fields fixed at construction to null, -1 or FeedMode.DEFAULT; only customMap,
 * a mutable HashMap, can gain entries afterwards.
 */
package com.ss.android.ugc.aweme.simreporter

import com.ss.android.ugc.playerkit.feed.FeedMode

class VideoPlayEndInfo {
    val groupId: String? = null
    val videoId: String? = null
    val playSess: String? = null
    val playUrl: String? = null
    val cdnIp: String? = null
    val cacheSize: Long = -1
    val videoSize: Long = -1
    val videoDuration: Long = -1
    val customMap = HashMap<String, Any>()
    private val economyMode: FeedMode = FeedMode.DEFAULT
}
