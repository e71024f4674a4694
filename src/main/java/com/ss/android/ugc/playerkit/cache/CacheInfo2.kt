/*
 * Declares the read side of cache info as a file size, a cached size, a key and child entries,
 * with progress derived from the two sizes. SimpleCacheInfo has a fixed key and cached size, and
 * only its file size can change after creation.
 */
package com.ss.android.ugc.playerkit.cache

// 缓存信息：key、文件大小、已缓存大小以及由此得出的缓存进度
interface CacheInfo2 {
    fun getFileSize(): Long
    fun getCacheSize(): Long
    fun getKey(): String = ""
    fun getChildren(): List<CacheInfo2> = emptyList()
    /**
     * Returns 0 when either size is zero or negative, and is capped at 1 once the cached size
     * reaches the file size; e.g. 300 cached of 1200 gives 0.25.
     */
    fun getProgress(): Float {
        val fileSize = getFileSize()
        val cacheSize = getCacheSize()
        if (fileSize <= 0 || cacheSize <= 0) {
            return 0f
        }
        return if (cacheSize >= fileSize) 1f else cacheSize * 1.0f / fileSize
    }

    class SimpleCacheInfo(
        private val key: String,
        private var fileSize: Long,
        private val cacheSize: Long
    ) : CacheInfo2 {
        override fun getFileSize(): Long = fileSize

        override fun getCacheSize(): Long = cacheSize

        override fun getKey(): String = key

        /**
         * currentFileSize and reportedSize return the same values as getFileSize and getCacheSize.
         */
        fun currentFileSize(): Long = fileSize

        fun reportedSize(): Long = cacheSize

        fun setFileSize(value: Long) {
            fileSize = value
        }

        /**
         * Equality and hashCode both include fileSize, which setFileSize can change, so a mutated
         * instance gets a new hash.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is SimpleCacheInfo) {
                return false
            }
            if (key != other.key) {
                return false
            }
            if (fileSize != other.fileSize) {
                return false
            }
            if (cacheSize != other.cacheSize) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            var result = key.hashCode()
            result = 31 * result + fileSize.hashCode()
            result = 31 * result + cacheSize.hashCode()
            return result
        }

        override fun toString(): String {
            return "SimpleCacheInfo(key=$key, fileSize=$fileSize, cacheSize=$cacheSize)"
        }
    }
}
