/*
 * Keeps cache progress in memory and fills it from disk through a pluggable loader. record files
 * each report under a file hash that StreamRegistry knows, as a CompositeCacheInfo with one child
 * per stream key, or else under the key's text before the first underscore, as a SegmentCacheInfo.
 * A disk read runs the loader over the request's streams or bit rates, the loader records each
 * result, and the answer is then read back from memory. Until setLoader is called, disk reads
 * record nothing.
 */
package com.ss.android.ugc.playerkit.cache

import com.ss.android.ugc.playerkit.util.InfoFactory
import com.ss.android.ugc.playerkit.simapicommon.model.PlayRequest
import java.util.concurrent.ConcurrentHashMap

/**
 * 缓存管理器，提供缓存进度的查询和存储
 */
object CacheManager : CacheSource {

    /**
     * 两级 Map 用来保存缓存
     *  <fileHash | ParentKey(例如 Dash 视频的 Vid), Info> <key | fileHash,Info>
     *  - 文件维度的 Key，会在一个文件 hash 下面存储同一个文件不同码流的信息
     *  - 码流维度的，会直接以完整的 URL 或者 Vid 的形式存储
     */
    private val infoCache = ConcurrentHashMap<String, WritableCacheInfo>()

    /**
     * Until setLoader replaces it, this returns EmptyCacheInfo and records nothing.
     */
    private var infoLoader: (String, Long) -> CacheInfo2 = EmptyInfoLoader

    /**
     * Keeps the text before the first underscore; e.g. "abc_hd" gives "abc", "abc" stays as is,
     * and null gives an empty string.
     */
    private fun extractKey(urlKey: String?): String {
        val value = urlKey ?: ""
        val parent = value.split("_")
        return if (parent.size > 1) {
            parent[0]
        } else {
            value
        }
    }

    fun setLoader(infoLoader: InfoFactory<String, CacheInfo2.SimpleCacheInfo>) {
        this.infoLoader = object : (String, Long) -> CacheInfo2 {
            private fun loadInfo(key: String, fileSize: Long): CacheInfo2.SimpleCacheInfo {
                val info = infoLoader.apply(key)
                // The passed size is used only when the loaded info has cached bytes but no file
                // size, so that record below does not drop it.
                if (info.reportedSize() > 0 && info.currentFileSize() <= 0 && fileSize > 0) {
                    info.setFileSize(fileSize)
                }
                // Every load goes into memory through record, which is how a disk read becomes
                // visible to getFromMemory.
                record(info.getKey(), info.getFileSize(), info.getCacheSize())
                return info
            }

            override fun invoke(key: String, fileSize: Long): CacheInfo2 {
                return loadInfo(key, fileSize)
            }
        }
    }

    /**
     * 更新缓存信息
     * 如果能查到 key 对应的文件 hash 就是多码率的类型，反之则不存在码率
     */
    fun record(key: String?, fileSize: Long, cacheSize: Long) {
        // A report with no cached bytes, no file size or no key neither creates nor changes an
        // entry.
        if (cacheSize <= 0 || fileSize <= 0 || key == null) {
            return
        }
        val fileHash = StreamRegistry.getHashOf(key)
        val info: WritableCacheInfo = if (fileHash != null) {
            // 能直接拿到文件 hash 的情况，不管是不是能切码率，都当作是可以生成码率的情况
            infoCache.getOrPut(fileHash) {
                CompositeCacheInfo(fileHash)
            }
        } else {
            val parentKey = extractKey(key)
            // 拿不到文件 hash 的情况，并且段缓存的情况，走 SegmentCacheInfo
            infoCache.getOrPut(parentKey) {
                SegmentCacheInfo(parentKey)
            }
        }
        // A composite entry upserts the child for key, while a segment entry overwrites its single
        // key and sizes, so the last report under a prefix wins.
        info.update(key, fileSize, cacheSize)
    }

    fun getInfo(request: PlayRequest?, readStrategy: CacheSource.ReadStrategy): CacheInfo2 {
        if (request == null) {
            return EmptyCacheInfo
        }
        return when (readStrategy) {
            CacheSource.ReadStrategy.FromDisk -> {
                loadFromDisk(request)
            }
            CacheSource.ReadStrategy.FromMemory -> {
                getFromMemory(request)
            }
            CacheSource.ReadStrategy.FirstMemoryThenDisk -> {
                val memInfo = getFromMemory(request)
                // Only a missing map entry yields EmptyCacheInfo; a placeholder left by an earlier
                // disk read is returned even with zero sizes, and no disk read follows.
                if (memInfo == EmptyCacheInfo) {
                    loadFromDisk(request)
                } else {
                    memInfo
                }
            }
        }
    }

    /**
     * 从缓存中获取进度信息
     */
    private fun getFromMemory(r: PlayRequest): CacheInfo2 {
        val key = cacheKeyOf(r)
        val info = infoCache[key]
        return if (info == null) {
            EmptyCacheInfo
        } else {
            info
        }
    }

    /**
     * 从磁盘中获取进度信息
     */
    private fun loadFromDisk(r: PlayRequest): CacheInfo2 {
        if (!r.hasVideoModel()) {
            prefetchBitRates(r)
            // This runs after loading, so an entry exists under cacheKeyOf(r) even when nothing
            // was recorded; getOrPut keeps any entry that record made.
            infoCache.getOrPut(cacheKeyOf(r)) {
                SegmentCacheInfo(cacheKeyOf(r))
            }
        } else {
            // 多码率下将文件缓存信息加载到内存中
            prefetchStreams(r)
            infoCache.getOrPut(cacheKeyOf(r)) {
                CompositeCacheInfo(cacheKeyOf(r))
            }
        }
        return getFromMemory(r)
    }

    /**
     * 获取段缓存的缓存，
     * @param r 请求模型
     */
    private fun prefetchBitRates(r: PlayRequest) {
        // If memory already has an entry, only its stored key is reloaded, and bitRate is not
        // scanned.
        val memCacheInfo = getInfo(r, CacheSource.ReadStrategy.FromMemory)
        // 如果内存中有缓存信息，就返回
        if (memCacheInfo != EmptyCacheInfo) {
            infoLoader.invoke(memCacheInfo.getKey(), memCacheInfo.getFileSize())
            return
        }
        // 找第一个存在缓存的 BitRate
        r.bitRate?.forEach {
            val urlKey = it.urlKey
            // Stops at the first bit rate whose loaded info has cached bytes.
            if (urlKey != null && infoLoader.invoke(urlKey, it.size).getCacheSize() > 0) {
                return
            }
        }
    }

    /**
     * 获取动态码率的缓存信息，其实就是会去走缓存文件的映射，然后再去尝试读已经缓存的文件
     */
    private fun prefetchStreams(r: PlayRequest) {
        val memCacheInfo = getInfo(r, CacheSource.ReadStrategy.FromMemory)
        // 如果内存中有缓存信息，就返回
        if (memCacheInfo != EmptyCacheInfo) {
            memCacheInfo.getChildren().forEach {
                // 这里主要是提前做一次缓存，不需要缓存返回信息
                infoLoader.invoke(it.getKey(), it.getFileSize())
            }
            return
        }
        // 多码率的情况，去加载每个码流的缓存文件信息
        val files = StreamRegistry.getStreams(r.originUri)
        files?.getStreams()?.forEach {
            infoLoader.invoke(it.fileHash, it.fileSize)
        }
    }

    private fun cacheKeyOf(r: PlayRequest): String {
        // Precedence is originUri, then dashVideoId, then the urlKey prefix.
        return r.originUri ?: r.dashVideoId ?: extractKey(r.urlKey)
    }

    private object EmptyInfoLoader : (String, Long) -> CacheInfo2 {
        private fun emptyInfo(key: String, fileSize: Long): CacheInfo2 {
            return EmptyCacheInfo
        }

        override fun invoke(key: String, fileSize: Long): CacheInfo2 {
            return emptyInfo(key, fileSize)
        }
    }
}
