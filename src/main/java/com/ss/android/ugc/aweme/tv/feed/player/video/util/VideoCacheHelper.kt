package com.ss.android.ugc.aweme.tv.feed.player.video.util

import android.content.Context
import java.io.File

/**
 * Where the player keeps cached video bytes: a "video_cache" folder in the app's cache dir.
 * The feed cache uses it as its base under local test.
 */
object VideoCacheHelper {
    private const val DIR_NAME = "video_cache"

    @JvmStatic
    fun getCacheDir(context: Context?): File? {
        context ?: return null
        val dir = File(context.cacheDir, DIR_NAME)
        if (!dir.exists()) dir.mkdirs()
        return dir
    }
}
