package com.ss.android.ugc.aweme.video

import android.content.Context
import android.os.StatFs

/**
 * Start of the video SDK (the subset the network cache uses; the player part owns the full class):
 * remembers the app context and reports the storage the caches may use.
 */
object VideoSdkInitializer {
    @Volatile
    private var context: Context? = null

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }

    /** Free bytes of the app's cache directory, or 0 before init. */
    @JvmStatic
    fun getStorageSize(): Long {
        val dir = context?.cacheDir ?: return 0
        return try {
            StatFs(dir.path).availableBytes
        } catch (t: Throwable) {
            0
        }
    }
}
