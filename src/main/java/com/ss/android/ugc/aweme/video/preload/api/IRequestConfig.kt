package com.ss.android.ugc.aweme.video.preload.api

/**
 * Request settings of the preloader (headers and timeouts of its loads); the app may give none.
 */
interface IRequestConfig {
    fun getTimeoutMs(): Int = 10_000
    fun getHeaders(): Map<String, String> = emptyMap()
}
