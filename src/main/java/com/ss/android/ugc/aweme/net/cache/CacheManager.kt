/*
 * Fronts a memory ResponseCache and a DiskCache and keeps concurrent readers of one key from all
 * loading it. A lookup that misses marks its key pending. A later lookup of a pending key blocks
 * on a CacheLock until the matching put calls releasePending, which clears the mark and wakes the
 * waiters, who then read the cache again. Every get that misses must therefore be followed by a
 * put, even with a null response, or the waiters on that key never wake. init must run first;
 * until then both caches are null, so gets return null and puts do nothing.
 */
package com.ss.android.ugc.aweme.net.cache

import com.bytedance.retrofit2.z
import com.bytedance.retrofit2.b.c_2
import com.bytedance.retrofit2.b.d_2
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

object CacheManager {

    private var memoryCache: ResponseCache? = null
    private var diskCache: DiskCache? = null

    private val requestCount = AtomicInteger(0)

    private var hitCount = AtomicInteger(0)

    private val memoryPending = HashSet<String>()

    private val memoryLocks = ConcurrentHashMap<String, CacheLock>()

    private val diskPending = HashSet<String>()

    private val diskLocks = ConcurrentHashMap<String, CacheLock>()

    @JvmStatic
    fun init(cacheDir: File?, maxDiskCacheSize: Long, maxMemoryCacheSize: Int) {
        // The disk cache is created only once, and only when a directory is given; the memory
        // cache is replaced on every call.
        if (diskCache == null) {
            if (cacheDir != null) {
                diskCache = DiskCache(cacheDir, maxDiskCacheSize)
            }
        }
        memoryCache = ResponseCache(maxMemoryCacheSize)
    }

    fun getFromMemory(request: c_2): z<*>? {
        if (memoryCache == null) return null
        if (!CacheHelper.isMemoryCacheable(request)) return null
        requestCount.incrementAndGet()
        return loadWithLock(
            CacheHelper.getCacheKey(request),
            memoryPending,
            memoryLocks,
            "Memory"
        ) {
            memoryCache?.getCachedResponse(request)
        }
    }

    fun putToMemory(request: c_2, response: z<*>?) {
        if (memoryCache == null) return
        if (response != null) memoryCache?.cacheResponse(request, response)
        val key = CacheHelper.getCacheKey(request)
        releasePending(key, memoryPending, memoryLocks, "Memory")
    }

    fun putToDisk(request: c_2, response: d_2?): d_2? {
        if (diskCache == null) return null
        if (response != null) diskCache?.put(request, response)
        val key = CacheHelper.getCacheKey(request)
        releasePending(key, diskPending, diskLocks, "Disk")
        // Always returns null, so CacheHandler hands back no response after storing.
        return null
    }

    fun getFromDisk(request: c_2): d_2? {
        if (diskCache == null) return null
        if (!CacheHelper.isDiskCacheable(request)) return null
        requestCount.incrementAndGet()
        return loadWithLock(
            CacheHelper.getCacheKey(request),
            diskPending,
            diskLocks,
            "Disk"
        ) {
            diskCache?.get(request)
        }
    }

    // After a miss the key is marked pending; later readers of that key wait for the matching put.
    private fun <T> loadWithLock(
        key: String,
        pending: HashSet<String>,
        locks: ConcurrentHashMap<String, CacheLock>,
        tag: String,
        load: () -> T?
    ): T? {
        // Only a key that an earlier miss marked pending gets a lock to wait on; any other key
        // loads at once.
        val lock = synchronized(pending) {
            if (pending.contains(key)) {
                locks.getOrPut(key) { CacheLock() }
            } else {
                null
            }
        }
        lock?.await()
        val result = load()
        // A miss marks the key pending, including a miss after waiting, so this caller's own put
        // is what releases the next readers.
        if (result == null) {
            synchronized(pending) {
                pending.add(key)
            }
        } else {
            hitCount.incrementAndGet()
        }
        return result
    }

    private fun releasePending(
        key: String,
        pending: HashSet<String>,
        locks: ConcurrentHashMap<String, CacheLock>,
        tag: String
    ) {
        synchronized(pending) {
            pending.remove(key)
        }
        locks[key]?.signal()
        locks.remove(key)
    }
}
