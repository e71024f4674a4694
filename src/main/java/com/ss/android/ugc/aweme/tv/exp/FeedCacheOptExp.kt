/*
 * Integer codes for feed cache modes: off, on, or on with new video caching.
 */
package com.ss.android.ugc.aweme.tv.exp

object FeedCacheOptExp {
    const val DISABLED = 0

    val ENABLED = 1

    val ENABLED_WITH_NEW_VIDEO_CACHE_STRATEGY = 2
}
