package com.ss.android.ugc.aweme.shortvideo.storage

import com.bytedance.ies.ugc.appcontext.AppContextHolder
import java.io.File

/**
 * Where the app keeps media files on the device.
 */
object ShortVideoStorage {
    /** The cache directory for media (images and videos), or null before the app context exists. */
    @JvmStatic
    fun getCacheDir(): File? {
        val context = AppContextHolder.getContext() ?: return null
        return File(context.cacheDir, "media").apply { mkdirs() }
    }
}
