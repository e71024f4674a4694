/*
 * Reads the tv_android_feed_cache_cross_platform_dedupe boolean from AbMock each time enabled() is
 * called; DedupeReporter checks it before sending any events.
 */
package com.ss.android.ugc.aweme.tv.feed.preload.framework.dedupe

import com.bytedance.ies.abmock.AbMock
import com.ss.android.ugc.aweme.tv.exp.StartupExpLogger

object FeedCacheCrossPlatformDedupeExp : StartupExpLogger() {
    const val DEFAULT = false

    fun enabled(): Boolean {
        return AbMock.getInstance().getBoolean(
            true,
            "tv_android_feed_cache_cross_platform_dedupe",
            31744,
            false
        )
    }
}
