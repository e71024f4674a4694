/*
 * Adds update, the write path that CacheManager.record uses on stored entries.
 */
package com.ss.android.ugc.playerkit.cache

// 可写的缓存信息，增加了更新缓存信息的入口
interface WritableCacheInfo : CacheInfo2 {
    fun update(key: String, fileSize: Long, cacheSize: Long)
}
