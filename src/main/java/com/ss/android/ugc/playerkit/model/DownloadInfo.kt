package com.ss.android.ugc.playerkit.model

/**
 * One media download of a playback, as a stop report lists them: the address, the bytes received
 * and the time taken.
 */
data class DownloadInfo(
    val url: String? = null,
    val bytes: Long = 0,
    val durationMs: Long = 0
)
