package com.ss.android.ugc.playerkit.model

/**
 * One network request the player made for a playback (play-info or media range), as a stop
 * report lists them: the address, the HTTP status (-1 when none came back) and how long it took.
 */
data class RequestInfo(
    val url: String? = null,
    val statusCode: Int = -1,
    val durationMs: Long = 0
)
