package com.ss.android.ugc.aweme.video.preload.api

/**
 * How many KB may be preloaded per video for a player type (null: no limit).
 */
interface PreloadLimit {
    fun getMaxPreloadSize(playerType: Int): Int?
}
