package com.ss.android.ugc.aweme.tv.analytics

/**
 * Equality and hashCode compare both width and height.
 */
internal data class VideoResolution(
    val width: Int,
    val height: Int
)
