package com.ss.android.ugc.aweme.video.preload.api

/**
 * How many KB of a video to preload for a business (feed, detail...).
 */
interface PreloadSizeConfig {
    fun getSize(bizId: Int): Int?
}
