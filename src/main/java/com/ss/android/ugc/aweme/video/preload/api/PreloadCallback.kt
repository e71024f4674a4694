package com.ss.android.ugc.aweme.video.preload.api

/**
 * Told about each preload of the app's config; every callback may be left out.
 */
interface PreloadCallback {
    fun onPreloadStart(key: String?) {}
    fun onPreloadProgress(key: String?, percent: Int) {}
    fun onPreloadEnd(key: String?, success: Boolean) {}
}
