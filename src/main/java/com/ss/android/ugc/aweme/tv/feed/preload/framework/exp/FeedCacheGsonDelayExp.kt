/*
 * Computes isEnabled on every read through printBoolean. It is false when the feed cache is
 * disabled or when StartupProcessReAlignExp is enabled, checked in that order. Only in the
 * remaining case is the tv_android_feed_cache_gson_delay flag read from AbMock, with DEFAULT_GROUP
 * passed to the lookup.
 */
package com.ss.android.ugc.aweme.tv.feed.preload.framework.exp

import com.bytedance.ies.abmock.AbMock
import com.ss.android.ugc.aweme.tv.exp.StartupExpLogger
import com.ss.android.ugc.aweme.tv.exp.perf.FeedCacheExp
import com.ss.android.ugc.aweme.tv.exp.perf.StartupProcessReAlignExp

object FeedCacheGsonDelayExp : StartupExpLogger() {
    const val DEFAULT_GROUP = false

    val isEnabled: Boolean
        get() = printBoolean("FeedCacheGsonDelayExp") {
            when {
                !FeedCacheExp.isFeedCacheEnabled() -> false
                StartupProcessReAlignExp.isEnabled() -> false
                else -> AbMock.getInstance()
                    .getBoolean(
                        true,
                        "tv_android_feed_cache_gson_delay",
                        31744,
                        DEFAULT_GROUP
                    )
            }
        }
}
