/*
 * Stores responses in a DiskLruCache under the MD5 hex of the request's cache key, with two files
 * per entry: file 0 holds the metadata lines written by CacheEntry.writeTo and file 1 holds the
 * raw body. get parses the metadata back into a CacheEntry, drops entries older than the config's
 * maxAgeMillis, and returns a response whose body streams from the still-open snapshot. put stores
 * only disk-cacheable requests whose response passes f(). It aborts the edit on any failure, so no
 * partial entry is committed.
 */
package com.ss.android.ugc.aweme.net.cache

import android.util.Log
import com.bytedance.retrofit2.b.b_2
import com.bytedance.retrofit2.b.c_2
import com.bytedance.retrofit2.b.d_2
import com.bytedance.retrofit2.mime.TypedInput
import com.ss.android.ugc.aweme.utils.DiskLruCache
import com.ss.android.ugc.aweme.video.VideoSdkInitializer
import okio.Okio
import okio.Source
import java.io.File
import java.io.InputStream
import kotlin.math.min

class DiskCache(cacheDir: File, maxSize: Long) {

    private var maxSize: Long = maxSize

    private val cache: DiskLruCache

    init {
        // A non-positive maxSize falls back to an eighth of getStorageSize(), capped at
        // 40,000,000; for example, 160,000,000 gives min(20,000,000, 40,000,000) = 20,000,000.
        if (maxSize <= 0) {
            this.maxSize = min((VideoSdkInitializer.getStorageSize() * 1.0f / 8).toLong(), 40_000_000L)
        }
        this.cache = DiskLruCache.open(cacheDir, CACHE_VERSION, CACHE_ENTRY_COUNT, this.maxSize)
    }

    fun get(request: c_2): d_2? {
        val config = CacheHelper.getConfig(request) ?: return null
        val mode = config.mode
        // Only modes 1 and 2 read from disk; a missing config or any other mode returns null
        // before the disk is touched.
        if (mode != 1 && mode != 2) return null
        val cacheKey = CacheHelper.getCacheKey(request)
        val key = CacheHelper.md5Hex(cacheKey)
        // A failed lookup counts as a miss.
        val snapshot = runCatching { cache.get(key) }.getOrNull() ?: return null

        // On a parse failure the snapshot is closed here, since no response will own it; on
        // success it stays open to serve the body.
        val entryt = runCatching { CacheEntry(Okio.source(snapshot.getInputStream(0))) }.getOrElse {
            snapshot.close()
            null
        } ?: return null

        val now = System.currentTimeMillis()
        // For example, with maxAgeMillis 60,000, an entry received 61,000 ms ago is removed and
        // reported as a miss; a maxAgeMillis of 0 expires any entry older than the current
        // millisecond.
        if (now - entryt.getReceivedAt() > config.maxAgeMillis) {
            snapshot.close()
            removeEntry(key, cacheKey)
            return null
        }

        return entryt.toResponse(snapshot)
    }

    fun put(request: c_2, response: d_2) {
        if (!CacheHelper.isDiskCacheable(request)) return
        if (!response.f()) return

        val cacheEntry = CacheEntry(response, request)
        val cacheKey = CacheHelper.getCacheKey(request)
        val key = CacheHelper.md5Hex(cacheKey)

        // A failed or null edit skips storing.
        val editor = runCatching { cache.edit(key) }.getOrNull() ?: return

        try {
            cacheEntry.writeTo(editor)
            // The body is copied into file 1 after the metadata is written to file 0, and commit
            // runs only after both succeed.
            val input = response.e().`in`()
            editor.newOutputStream(1).use { output ->
                Okio.buffer(Okio.source(input)).use { it.readAll(Okio.sink(output)) }
            }
            editor.commit()
        } catch (ignore: Throwable) {
            // Any failure, in the metadata or in the body, abandons the edit.
            editor.abortQuietly()
        }
    }

    private fun removeEntry(key: String, cacheKey: String) {
        try {
            Log.d("NetworkCache", "DiskCache: remove $cacheKey result: ${cache.remove(key)}")
        } catch (ignore: Throwable) {
        }
    }

    /**
     * Metadata of one cached response, read from and written to file 0 as lines in one fixed
     * order: url, method, code, message, mime type, received time, header count, then one
     * name:value line per header.
     */
    private class CacheEntry {
        private val url: String
        private val method: String
        private val code: Int
        private val message: String
        private val mimeType: String
        private val headers: List<b_2>
        private val receivedAt: Long

        fun getReceivedAt() = receivedAt

        /**
         * A truncated or non-numeric field throws, and the source is closed either way.
         */
        constructor(source: Source) {
            try {
                val bufferedSource = Okio.buffer(source)
                url = bufferedSource.readUtf8LineStrict()
                method = bufferedSource.readUtf8LineStrict()
                code = bufferedSource.readUtf8LineStrict().toInt()
                message = bufferedSource.readUtf8LineStrict()
                mimeType = bufferedSource.readUtf8LineStrict()
                receivedAt = bufferedSource.readUtf8LineStrict().toLong()
                val headerSize = bufferedSource.readUtf8LineStrict().toInt()
                val headers = ArrayList<b_2>(headerSize)
                for(i in 0 until headerSize) {
                    val line = bufferedSource.readUtf8LineStrict()
                    headers.add(line.parseHeader())
                }
                this.headers = headers
            } finally {
                source.close()
            }
        }

        constructor(response: d_2, request: c_2) {
            url = response.a()
            method = request.a()
            code = response.b()
            message = response.c()
            // A missing mime type is stored as an empty line, so the reader still finds the same
            // number of lines.
            mimeType = response.e().mimeType() ?: ""
            receivedAt = System.currentTimeMillis()
            headers = response.d()
        }

        fun writeTo(editor: DiskLruCache.Editor) {
            val sink = Okio.buffer(Okio.sink(editor.newOutputStream(0)))
            sink.use {
                it.writeUtf8(url).writeByte(0xA)
                it.writeUtf8(method).writeByte(0xA)
                it.writeUtf8(code.toString()).writeByte(0xA)
                it.writeUtf8(message).writeByte(0xA)
                it.writeUtf8(mimeType).writeByte(0xA)
                it.writeUtf8(receivedAt.toString()).writeByte(0xA)
                it.writeUtf8(headers.size.toString()).writeByte(0xA)
                for (i in 0 until headers.size) {
                    // parseHeader splits at the first colon, so a value may itself contain colons.
                    it.writeUtf8(headers[i].a())
                        .writeUtf8(":")
                        .writeUtf8(headers[i].b())
                        .writeByte(0xA)
                }
            }
        }

        fun toResponse(snapshot: DiskLruCache.Snapshot) : d_2 {
            return d_2(url, code, message, headers, object : TypedInput {
                override fun mimeType(): String? {
                    return this@CacheEntry.mimeType
                }

                override fun `in`(): InputStream? {
                    return snapshot.getInputStream(1)
                }

                override fun length(): Long {
                    return -1
                }
            })
        }
    }

    companion object {
        private const val CACHE_VERSION = 201105
        private const val CACHE_ENTRY_COUNT = 2
    }
}
