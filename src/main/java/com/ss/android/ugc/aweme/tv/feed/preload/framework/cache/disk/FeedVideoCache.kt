/*
 * Maps video ids to absolute file paths in the feed cache directory so playback can find local
 * copies. refreshIndex rebuilds the map from the directory listing and skips files the holder
 * reports as deleted. registerFile and removeFile change single entries, and markWatched hands a
 * file's path to the holder once per id. hasCachedVideo checks the file on disk, while
 * getCachedPath and getLastModified read only the map.
 */
package com.ss.android.ugc.aweme.tv.feed.preload.framework.cache.disk

import com.ss.android.ugc.aweme.tv.feed.preload.framework.FeedCacheManager
import com.ss.android.ugc.aweme.tv.feed.preload.framework.cache.FeedCacheDir
import com.ss.android.ugc.aweme.tv.feed.preload.framework.cache.FeedCacheAccess.FeedCacheHolder
import java.io.File
import java.util.concurrent.ConcurrentHashMap

internal object FeedVideoCache {
    /**
     * The key is the file name, which every lookup treats as the video id; the value is the
     * absolute path.
     */
    private val pathsByName = ConcurrentHashMap<String, String>()
    /**
     * Ids already passed on by markWatched in this process; the set is not persisted and nothing
     * in this object clears it.
     */
    private val watchedIds: MutableSet<String> = mutableSetOf()

    @JvmStatic
    fun refreshIndex() {
        val dataLoaderCacheDir = FeedCacheDir.ensureFeedCacheDir() ?: return

        val files = File(dataLoaderCacheDir).listFiles()
            ?.filter { file -> file.isFile }
            ?.filterNot { file ->
                FeedCacheHolder.getInstance()
                    .isDeleted(file.absolutePath)
            }
            ?: return

        // The index is cleared only after the listing succeeds, so an unreadable directory keeps
        // the old index, while an empty directory empties it; subdirectories are never indexed.
        pathsByName.clear()

        for (file in files) {
            pathsByName[file.name] = file.absolutePath
        }
    }

    @JvmStatic
    fun hasCachedVideo(videoId: String): Boolean {
        if (videoId.isEmpty()) return false

        if (pathsByName.containsKey(videoId)) {
            val path = pathsByName[videoId] ?: return false

            // A mapped entry counts only if the file still exists and is non-empty, so a
            // zero-length file reports false.
            if (File(path).exists() && File(path).length() > 0L) {
                return true
            }
        }

        return false
    }

    @JvmStatic
    fun getCachedPath(videoId: String): String? {
        if (videoId.isEmpty()) return null

        // Unlike hasCachedVideo, this does no file check, so the returned path may point to a
        // missing file.
        return pathsByName[videoId]
    }

    @JvmStatic
    fun markWatched(videoId: String) {
        // Ids not in the index are ignored, and each id reaches markDeleted at most once per
        // process; the file itself is not removed here.
        val dataLoaderCacheDir = pathsByName[videoId] ?: return

        if (watchedIds.contains(videoId)) return

        watchedIds += videoId

        FeedCacheManager.log("mark video as watched: $dataLoaderCacheDir")

        FeedCacheHolder.getInstance()
            .markDeleted(dataLoaderCacheDir)
    }

    @JvmStatic
    fun registerFile(videoId: String){
        val dataLoaderCacheDir = FeedCacheDir.ensureFeedCacheDir() ?: return

        // Records the expected path without checking that the file exists.
        pathsByName[videoId] = dataLoaderCacheDir + File.separator + videoId
    }

    @JvmStatic
    fun removeFile(videoId: String) {
        // The entry leaves the index even when the cache directory is unavailable and the file
        // cannot be deleted.
        pathsByName.remove(videoId)

        val dataLoaderCacheDir = FeedCacheDir.ensureFeedCacheDir() ?: return

        val cacheFile = File(
            dataLoaderCacheDir + File.separator + videoId
        )

        if (cacheFile.exists()) {
            cacheFile.delete()
        }
    }

    @JvmStatic
    fun getLastModified(videoId: String): Long? {
        if (videoId.isEmpty()) return null

        val path = pathsByName[videoId] ?: return null

        // File.lastModified returns 0 for a missing file, so a stale index entry yields 0 rather
        // than null.
        return File(path).lastModified()
    }
}
