/*
 * Shared zero-size info returned when no entry exists, so its progress is always 0.
 */
package com.ss.android.ugc.playerkit.cache

/**
 * 空的缓存信息
 */
object EmptyCacheInfo : CacheInfo2 {
    override fun getFileSize(): Long = 0

    override fun getCacheSize(): Long = 0
}
