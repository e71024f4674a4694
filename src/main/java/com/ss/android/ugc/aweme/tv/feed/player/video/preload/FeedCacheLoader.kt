/*
 * Builds file paths under the app cache's feedCache folder and checks whether such files exist;
 * isReady exposes a volatile flag.
 */
package com.ss.android.ugc.aweme.tv.feed.player.video.preload

import android.text.TextUtils
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import java.io.File

object FeedCacheLoader {
    @Volatile
    private var ready: Boolean = false
    private val TAG = "FeedCacheLoader"

    @JvmStatic
    val isReady: Boolean
        get() = ready

    @JvmStatic
    fun getCachePath(fileName: String): String? {
        val context = AppContextHolder.getContext() ?: return null

        if (TextUtils.isEmpty(fileName)) return null

        val cacheDir = context.cacheDir.absolutePath
        if (TextUtils.isEmpty(cacheDir)) return null

        // For file "a.mp4" the result is <cacheDir>/feedCache/a.mp4; it is null when there is no
        // context, file name or cache dir.
        return cacheDir + File.separator + "feedCache" + File.separator + fileName
    }

    @JvmStatic
    fun isFileCached(path: String): Boolean {
        return if (TextUtils.isEmpty(path)) false else File(path).exists()
    }
}
