package com.ss.android.ugc.playerkit.model

/**
 * A URL the preloader may fetch for a video, with its cache key.
 */
data class PlayerUrl(val url: String, val key: String?)
