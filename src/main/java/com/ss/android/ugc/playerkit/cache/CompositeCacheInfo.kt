/*
 * Groups per-stream entries under one file-level key, and its sizes are sums over the children.
 */
package com.ss.android.ugc.playerkit.cache

import java.util.concurrent.ConcurrentHashMap

class CompositeCacheInfo(
    private val key: String
) : WritableCacheInfo {
    private val childMap: ConcurrentHashMap<String, SegmentCacheInfo> = ConcurrentHashMap()

    override fun update(key: String, fileSize: Long, cacheSize: Long) {
        // Each stream key gets its own child, which later updates overwrite; e.g. children at
        // 100/400 and 300/600 give progress 400/1000 = 0.4.
        val childInfo = childMap.getOrPut(key) { SegmentCacheInfo(key) }
        childInfo.update(key, fileSize, cacheSize)
    }

    override fun getFileSize(): Long = childMap.values.sumOf { it.getFileSize() }

    override fun getCacheSize(): Long = childMap.values.sumOf { it.getCacheSize() }

    override fun getKey(): String = key

    override fun getChildren(): List<CacheInfo2> = childMap.values.toList()
}
