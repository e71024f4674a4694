package com.ss.android.ugc.aweme.video.preload.api

/**
 * A preload strategy; the empty one preloads nothing.
 */
interface PreloadStrategy {
    fun isEmpty(): Boolean = true
}
