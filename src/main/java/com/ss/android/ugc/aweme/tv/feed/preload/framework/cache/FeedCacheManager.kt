/*
 * Downloads video response bodies into the feed cache directory, records which cached entries were
 * watched, and later deletes them. cacheAweme checks the aweme, the response and its
 * Content-Length, then hands the stream to downloadToFile. That method writes the body to a temp
 * file, copies it to a file ending in the unfinished suffix, and renames that copy onto the final
 * cache path only when both lengths match the header. Watched entries are stored in a Keva repo
 * that outlives the process and in an in-memory set for the current process. cleanupCache compares
 * the two to decide which files to delete.
 */
package com.ss.android.ugc.aweme.tv.feed.preload.framework.cache

import android.text.TextUtils
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.bytedance.keva.Keva
import com.bytedance.retrofit2.Response
import com.bytedance.retrofit2.mime.TypedInput
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.tv.feed.preload.framework.PreloadLog.FeedLogger
import com.ss.android.ugc.aweme.tv.feed.preload.framework.cache.disk.DeletedFilesCache
import com.ss.android.ugc.aweme.tv.feed.preload.framework.cache.disk.FeedVideoCache
import com.ss.android.ugc.aweme.tv.feed.preload.metrics.DownloadMonitor
import com.ss.android.ugc.aweme.tv.feed.utils.ThrowableFormatter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream

class FeedCacheManager : FeedCacheAccess {

    /**
     * Buffer for the first pass, from the network stream to the temp file; the second copy uses
     * its own 1 KB buffer.
     */
    private val bufferSize = 8192

    /**
     * A path containing this suffix is still being copied, and isCompleted reports it as not
     * finished.
     */
    private val unfinishedSuffix = "_unfinished"

    /**
     * The Keva repo and key hold the watched set across processes.
     */
    private val repoName = "feed_cache_watched_videos"
    private val watchedKey = "watched_videos"

    companion object {
        /**
         * Holds only the entries added in this process, so cleanupCache can tell them from entries
         * persisted by earlier runs. It lives in the companion, so every FeedCacheManager instance
         * shares it.
         */
        private val watchedIds by lazy { mutableSetOf<String>() }

        /**
         * Returns the value of the first Content-Length header, matched case-insensitively. It
         * returns -1 when headers are absent or empty, when no such header exists, or when the
         * value is not a Long (for example "12ab" gives -1).
         */
        private fun parseContentLength(response: Response<TypedInput>): Long {
            var contentLength: Long = -1
            response.headers()?.let {
                if (it.size > 0) {
                    it.forEach { header ->
                        if ("Content-Length".equals(header.name, ignoreCase = true)) {
                            contentLength = kotlin.runCatching {
                                header.value.toLong()
                            }.onFailure {
                                contentLength = -1
                            }.getOrDefault(-1)
                            // Stops at the first match, so any later duplicate Content-Length
                            // header is ignored.
                            return contentLength
                        }
                    }
                }
            }
            return contentLength
        }

        @JvmStatic
        fun clearCache() {
            val feedCacheDir = FeedCacheDir.instance.ensureFeedCacheDir() ?: return
            FeedLogger.log("Feed Cache not enabled, Start feed cache clear..")
            File(feedCacheDir).deleteRecursively()
        }

        /**
         * Get directory size recursively
         */
        private fun getDirectorySize(dir: File): Long {
            // Sums the lengths of all files in the subtree. Returns -1 for a missing path or a
            // non-directory.
            return if (dir.exists() && dir.isDirectory)
                dir.walk().filter { it.isFile }.map { it.length() }.sum()
            else -1
        }
    }

    /**
     * Signals every failure in cacheAweme and downloadToFile; cacheAweme either returns true or
     * throws this.
     */
    class CacheException(msg: String) : RuntimeException(msg)

    /**
     * Downloads the response body of [aweme] into the feed cache directory and registers it.
     */
    fun cacheAweme(
        aweme: Aweme?,
        response: Response<TypedInput>?,
        downloadCallback: DownloadMonitor
    ): Boolean {
        aweme ?: run {
            throw CacheException("aweme is null")
        }

        response ?: run {
            throw CacheException("response is null")
        }

        if (TextUtils.isEmpty(aweme.aid)) {
            throw CacheException("aweme.aid is empty")
        }

        /**
         * Each early exit below closes the stream by hand; once the checks pass, use() closes it.
         */
        val inputStream = response.body().`in`() ?: run {
            throw CacheException("response body is null")
        }
        val contentLength = parseContentLength(response)
        /**
         * Without a known length the download cannot be verified, so responses lacking a parsable
         * header are rejected.
         */
        if (contentLength == -1L) {
            inputStream.close()
            throw CacheException("response content length is -1")
        }

        if (FeedCacheDir.instance.hasEnoughSpace(
                AppContextHolder.context(),
                contentLength
            )
        ) {
            inputStream.close()
            throw CacheException("private storage is full")
        }

        /**
         * Any exception from the download, including a CacheException thrown inside it, is
         * rethrown as a new CacheException. Its message is the cause's message, unless that is
         * null, empty or the text "null", in which case the formatted throwable is used.
         */
        kotlin.runCatching {
            inputStream.use { downloadToFile(it, contentLength, aweme.aid, downloadCallback) }
        }.onFailure {
            throw CacheException(
                "downloadFileActually failed: ${
                    it.message.takeIf { errMsg ->
                        !errMsg.isNullOrEmpty()
                    }.takeIf { errMsg ->
                        errMsg != "null"
                    } ?: "unknown, ${ThrowableFormatter.formatThrowable(it)}}"
                }"
            )
        }

        /**
         * Registration happens only after the rename has succeeded.
         */
        FeedVideoCache.registerFile(aweme.aid)
        return true
    }

    /**
     * Writes [inputStream] to a temp file, then copies it through an unfinished file
     * to the cache file of [awemeId], checking both lengths against [contentLength].
     */
    private fun downloadToFile(
        inputStream: InputStream,
        contentLength: Long,
        awemeId: String,
        callback: DownloadMonitor
    ): Boolean {

        // start is reused to time two phases: the temp write, then the copy.
        var start = System.currentTimeMillis()
        val tempFile = File(
            FeedCacheDir.instance.createTempFilePath()
                ?: throw CacheException("tempFile is null")
        )
        val destFile = File(
            FeedCacheDir.instance.getCacheFilePath(awemeId)
                ?: throw CacheException("destFile is null")
        )
        // Only a copy whose length has been checked is renamed to the cache name.
        val tempDestFile = File(destFile.absolutePath + unfinishedSuffix)
        val data = ByteArray(bufferSize)
        // write input steam to tempFile
        FileOutputStream(tempFile).use { fileOutputStream ->
            while (true) {
                val offset = inputStream.read(data)
                if (offset < 0) break
                // A read of 0 bytes writes nothing and loops again; only -1 ends the loop.
                if (offset > 0) fileOutputStream.write(data, 0, offset)
            }
        }
        callback.onWriteTempFile(System.currentTimeMillis() - start)

        start = System.currentTimeMillis()
        // copyFromTemp
        if (tempFile.length() == contentLength) {
            FileInputStream(tempFile).use { fileInputStream ->
                FileOutputStream(tempDestFile).use { fileOutputStream ->
                    val copyBuffer = ByteArray(1024 * 1)
                    while (true) {
                        val offset = fileInputStream.read(copyBuffer)
                        if (offset < 0) break
                        fileOutputStream.write(copyBuffer, 0, offset)
                    }
                }
            }
            // Timing and length are reported before the second length check, so they are reported
            // even when that check fails.
            callback.onCopyToDest(System.currentTimeMillis() - start)
            callback.onFileLength(contentLength)

            if (tempDestFile.length() == contentLength) {
                if (!tempDestFile.renameTo(destFile)) {
                    tempDestFile.delete()
                    tempFile.delete()
                    throw CacheException("rename to destFile failed")
                }
            } else {
                tempDestFile.delete()
                throw CacheException("destFile length is not equal to contentLength")
            }
        } else {
            tempFile.delete()
            throw CacheException("tempFile length is not equal to contentLength")
        }
        // On success the temp file is removed and only the final cache file remains.
        tempFile.delete()
        return true
    }

    /**
     * Reads the persisted set, adds the id and writes it back, then records the id in memory so
     * cleanup in this process keeps it. Adding an id twice changes nothing because both are sets.
     */
    fun addWatchedVideo(videoId: String) {
        val repo = Keva.getRepo(repoName)
        val idSet = repo.getStringSet(watchedKey, mutableSetOf()).orEmpty().toMutableSet()
        idSet.add(videoId)
        repo.storeStringSet(watchedKey, idSet)
        watchedIds.add(videoId)
    }

    fun cleanupCache() {
        val feedCacheDir = FeedCacheDir.instance.ensureFeedCacheDir() ?: return
        FeedLogger.log("Start feed cache file cleanup..")
        // The directory is snapshotted before any deletion. If the listing fails, cleanup stops
        // without touching the repo.
        val files = File(feedCacheDir).listFiles()?.filter { it.isFile }
            ?.map { it.absolutePath }
            ?.map { filePath ->
                FeedCacheFile(filePath, isCompleted(filePath), File(filePath).lastModified())
            } ?: return

        // Ends as the oldest lastModified among the deleted watched files. It stays MAX_VALUE when
        // none were deleted, which skips the age-based pass.
        var cleanupSignTime = Long.MAX_VALUE

        val repo = Keva.getRepo(repoName)
        val ids = repo.getStringSet(watchedKey, mutableSetOf())
            .orEmpty()
            .toMutableSet()

        // Entries persisted by earlier runs but not added in this process are deleted; the entries
        // this process added survive. Example: repo {a, b} and memory {b} delete a and keep {b}.
        val excludeIds = ids.filterNot { watchedIds.contains(it) }
        val newIds = ids - excludeIds

        excludeIds.forEach { id ->
            File(id).takeIf { it.exists() }?.let {
                // runCatching keeps one failing file from stopping the loop. lastModified is read
                // before delete, because File.lastModified returns 0 once the file is gone.
                kotlin.runCatching {
                    if (it.lastModified() < cleanupSignTime) {
                        cleanupSignTime = it.lastModified()
                    }
                    it.delete()
                    FeedLogger.log("cleanup cache file: $id")
                }
            }
        }

        // Loaded before markDeleted so the existing entries are kept when the set is saved below.
        DeletedFilesCache.loadDeletedFiles()
        if (cleanupSignTime != Long.MAX_VALUE) {
            // Example: if the oldest deleted watched file had lastModified 1000, every listed file
            // with createTime below 1000 is marked deleted and removed.
            files.filter { it.createTime < cleanupSignTime }.forEach {
                val file = File(it.path)
                if (file.exists()) {
                    FeedLogger.log("cleanup cache old file: ${it.path}")
                    DeletedFilesCache.markDeleted(file.absolutePath)
                    file.delete()
                }
            }
        }

        FeedCacheDir.clearExpiredTempFiles(true)

        DeletedFilesCache.saveDeletedFiles()

        // The repo is rewritten to hold only this process's entries, since earlier ones were
        // handled above.
        repo.clear()
        repo.storeStringSet(watchedKey, newIds)
    }

    fun isCompleted(filePath: String): Boolean {
        // Any path containing the suffix counts as unfinished even if it exists; otherwise the
        // result is whether the file exists.
        return if (filePath.contains(unfinishedSuffix)) false else File(filePath).exists()
    }

    fun getCacheSize(): Long {
        // Returns -1 when the cache directory cannot be obtained or is not a directory.
        return FeedCacheDir.instance.ensureFeedCacheDir()?.let {
            getDirectorySize(File(it))
        } ?: -1
    }

    /**
     * Saves a downloaded video; see cacheAweme.
     */
    fun save(aweme: Aweme?, response: Response<TypedInput>?, monitor: DownloadMonitor): Boolean =
        cacheAweme(aweme, response, monitor)

    /**
     * Runs the cleanup of watched and old cache files.
     */
    fun cleanCache() = cleanupCache()

    fun getDiskUsage(): Long = getCacheSize()

    /**
     * A watched cache file: the disk index skips it from now on, and the cleanup of a later
     * process deletes it (its path is kept with the watched videos).
     */
    fun markDeleted(absPath: String) {
        // The deleted set is saved at once so the skip survives a restart. The path then joins the
        // watched set: cleanup in this process keeps it, and cleanup in a later process deletes
        // it.
        DeletedFilesCache.markDeleted(absPath)
        DeletedFilesCache.saveDeletedFiles()
        addWatchedVideo(absPath)
    }

    fun isDeleted(absPath: String): Boolean = DeletedFilesCache.isDeleted(absPath)

    data class FeedCacheFile(val path: String, val isCompleted: Boolean, val createTime: Long)
}
