package com.ss.android.ugc.aweme.tv.feed.player.video.util

import android.content.Context
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import java.io.File

/**
 * Where the player keeps video files: a "video_cache" folder in the app's cache dir, with named
 * sub-folders (the splash video's "splash"). init (a launch task) records the context; before it
 * the application context is used.
 */
object VideoCacheHelper {
    private const val DIR_NAME = "video_cache"

    @Volatile
    private var appContext: Context? = null

    @JvmStatic
    fun init(context: Context?) {
        appContext = context?.applicationContext ?: context
    }

    @JvmStatic
    fun getCacheDir(context: Context?): File? {
        context ?: return null
        val dir = File(context.cacheDir ?: return null, DIR_NAME)
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    /**
     * The sub-folder [name] of the video cache, created when missing; null without a cache dir.
     */
    @JvmStatic
    fun cacheDir(name: String): File? {
        val base = getCacheDir(appContext ?: AppContextHolder.getContext()) ?: return null
        val dir = File(base, name)
        if (!dir.exists()) dir.mkdirs()
        return if (dir.isDirectory) dir else null
    }

    @JvmStatic
    fun getDirectory(name: String): File? = cacheDir(name)
}
