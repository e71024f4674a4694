/*
 * Supplies the maximum feed cache age in milliseconds, read again on every access. With the feed
 * cache disabled it returns DEFAULT without querying AbMock; otherwise it reads
 * tv_android_feed_cache_expired_age as a Long and passes DEFAULT to that lookup as well.
 */
package com.ss.android.ugc.aweme.tv.feed.preload.framework.exp

import com.bytedance.ies.abmock.AbMock
import com.ss.android.ugc.aweme.tv.exp.StartupExpLogger
import com.ss.android.ugc.aweme.tv.exp.perf.FeedCacheExp

object FeedCacheExpiredAgeExp : StartupExpLogger() {
    const val DEFAULT = 604_800_000L

    val maxAgeMs: Long
        get() = run {
            if (!FeedCacheExp.isFeedCacheEnabled()) return@run DEFAULT

            AbMock.getInstance()
                .getLong(
                    true,
                    "tv_android_feed_cache_expired_age",
                    31744,
                    DEFAULT
                )
        }
}
