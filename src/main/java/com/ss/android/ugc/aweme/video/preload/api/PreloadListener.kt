package com.ss.android.ugc.aweme.video.preload.api

/**
 * Told when a preload finishes or fails; every callback is optional.
 */
interface PreloadListener {
    fun onPreloadFinished(key: String?, bytes: Long) {}
    fun onPreloadFailed(key: String?, error: Throwable?) {}
}
