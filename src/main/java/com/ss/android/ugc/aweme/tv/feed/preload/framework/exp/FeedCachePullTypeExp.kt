/*
 * Returns the feed cache pull type as an Int, read again on every access. When the feed cache is
 * disabled it returns DEFAULT, which is 1, without querying AbMock; otherwise it reads
 * tv_android_feed_cache_pull_type.
 */
package com.ss.android.ugc.aweme.tv.feed.preload.framework.exp

import com.bytedance.ies.abmock.AbMock
import com.ss.android.ugc.aweme.tv.exp.StartupExpLogger
import com.ss.android.ugc.aweme.tv.exp.perf.FeedCacheExp

object FeedCachePullTypeExp : StartupExpLogger() {
    val DEFAULT = 1

    val pullType: Int
        get() = run {
            if (!FeedCacheExp.isFeedCacheEnabled()) return@run DEFAULT

            AbMock.getInstance()
                .getInt(
                    true,
                    "tv_android_feed_cache_pull_type",
                    31744,
                    1
                )
        }
}
