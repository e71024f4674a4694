package com.ss.android.ugc.aweme.player.sdk.model

/**
 * One dubbed audio track of a video: where it is, its language and the values the engine needs to
 * switch to it. Optional values stay null when the backend gives none.
 */
data class DubbedItem(
    val mainUrl: String? = null,
    val mediaType: Int = 0,
    val infoId: Int = 0,
    val languageId: Int = 0,
    val language: String? = null,
    val bitrate: Int? = null,
    val loudness: Float? = null,
    val peak: Float? = null,
    val fileKey: String? = null,
)
