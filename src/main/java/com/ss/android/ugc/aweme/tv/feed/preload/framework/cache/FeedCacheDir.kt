/*
 * Builds the feedCache directory path and creates the directory on demand, then derives file paths
 * inside it. The base is the app's cache directory, or VideoCacheHelper's directory when
 * ForceLoginCheck.isLocalTest() is true. Every path method goes through ensureFeedCacheDir, so any
 * of them may be called first. When no base resolves, each one returns null or does nothing. Temp
 * files go in a temp subdirectory, and clearExpiredTempFiles deletes them by age.
 */
package com.ss.android.ugc.aweme.tv.feed.preload.framework.cache

import android.content.Context
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.ugc.aweme.tv.feed.player.video.util.VideoCacheHelper
import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck
import java.io.File

object FeedCacheDir {

    /**
     * Callers reach the directory helper as FeedCacheDir.instance.
     */
    @JvmStatic
    val instance: FeedCacheDir
        get() = this

    /**
     * mkdir creates only the last path level, so the base directory must already exist. Its result
     * is not checked.
     */
    fun ensureFeedCacheDir(): String? {
        val path = resolveFeedCacheDir() ?: return null
        val dir = File(path)
        if (!dir.exists()) {
            dir.mkdir()
        }
        return path
    }

    fun getCacheFilePath(fileName: String): String? {
        // The elvis return leaves the whole method, so a missing base gives null rather than a
        // path that starts with the text null.
        return "${ensureFeedCacheDir() ?: return null}${File.separator}$fileName"
    }

    fun createTempFilePath(): String? {
        val tempFilePath =
            "${ensureFeedCacheDir() ?: return null}${File.separator}temp"
        val tempDir = File(tempFilePath)
        if (!tempDir.exists()) {
            tempDir.mkdir()
        }
        // Only the temp directory is created here, not the file. The file name is the current
        // epoch milliseconds, so names sort by creation time.
        return "${tempDir.absolutePath}${File.separator}${System.currentTimeMillis()}"
    }

    /**
     * Removes temp files older than one day; [force] is not used.
     */
    @JvmStatic
    fun clearExpiredTempFiles(force: Boolean) {
        // runCatching swallows any exception. The inline return inside it leaves the method when
        // no base directory resolves.
        runCatching {
            val tempFilePath =
                "${ensureFeedCacheDir() ?: return}${File.separator}temp"
            val temp = File(tempFilePath)
            if (temp.exists()) {
                temp.listFiles()?.forEach {
                    // Age is measured from the last-modified time. For example, a file last
                    // touched 25 hours ago gives 90,000,000 ms, which is above 86,400,000, so it
                    // is deleted. A failed delete is ignored.
                    if (System.currentTimeMillis() - it.lastModified() > 86400000L) {
                        it.delete()
                    }
                }
            }
        }
    }

    /**
     * Returns true when the free space of the base cache dir is below [neededSpace].
     */
    fun hasEnoughSpace(context: Context?, neededSpace: Long): Boolean {
        // The context is only checked for null. The base directory itself comes from
        // AppContextHolder, not from this argument.
        if (context == null) return false
        return File(getBaseCacheDir() ?: return false).freeSpace < neededSpace
    }

    private fun resolveFeedCacheDir(): String? {
        val baseDir = getBaseCacheDir()
        // An empty base is treated the same as null.
        if (baseDir.isNullOrEmpty()) return null
        return "$baseDir${File.separator}feedCache"
    }

    private fun getBaseCacheDir(): String? {
        return if (ForceLoginCheck.isLocalTest()) {
            VideoCacheHelper.getCacheDir(AppContextHolder.getContext())?.absolutePath
        } else {
            AppContextHolder.getContext().cacheDir?.absolutePath
        }
    }
}
