package com.ss.android.ugc.aweme.video.preload.api

/**
 * Answers how many bytes of a cache key are already on disk.
 */
interface PreloadCacheProvider {
    fun getCachedSize(key: String?): Long
}
