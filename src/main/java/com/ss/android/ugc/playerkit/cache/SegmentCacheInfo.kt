/*
 * Holds one entry whose key and sizes are all replaced by each update; before the first update
 * both sizes are zero.
 */
package com.ss.android.ugc.playerkit.cache

class SegmentCacheInfo(
    private val ownerKey: String
) : WritableCacheInfo {
    private var key: String = ""
    private var fileSize: Long = 0
    private var cacheSize: Long = 0

    override fun update(key: String, fileSize: Long, cacheSize: Long) {
        this.key = key
        this.fileSize = fileSize
        this.cacheSize = cacheSize
    }

    override fun getFileSize(): Long = fileSize

    override fun getCacheSize(): Long = cacheSize

    override fun getKey(): String = key
}
