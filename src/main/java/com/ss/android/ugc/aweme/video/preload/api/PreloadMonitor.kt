package com.ss.android.ugc.aweme.video.preload.api

/**
 * Told how preloads end; the app may give none.
 */
interface PreloadMonitor {
    fun onPreloadEnd(key: String?, success: Boolean, bytes: Long) {}
}
