package com.ss.android.ugc.aweme.video.preload.api

/**
 * Decides whether a video may be preloaded now; the default allows every one.
 */
interface PreloadPolicy {
    fun canPreload(sourceId: String?): Boolean = true
}
