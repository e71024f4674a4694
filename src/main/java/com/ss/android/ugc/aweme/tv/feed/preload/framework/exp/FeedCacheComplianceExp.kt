/*
 * Exposes the isEnabled flag for the feed cache compliance switch, re-evaluated on every read
 * through printBoolean. It is false whenever FeedCacheExp reports the feed cache disabled;
 * otherwise it comes from the tv_android_feed_cache_compliance AbMock flag.
 */
package com.ss.android.ugc.aweme.tv.feed.preload.framework.exp

import com.bytedance.ies.abmock.AbMock
import com.ss.android.ugc.aweme.tv.exp.StartupExpLogger
import com.ss.android.ugc.aweme.tv.exp.perf.FeedCacheExp

object FeedCacheComplianceExp : StartupExpLogger() {
    const val DEFAULT_GROUP = true

    val isEnabled: Boolean
        get() = printBoolean("FeedCacheComplianceExp") {
            if (!FeedCacheExp.isFeedCacheEnabled()) return@printBoolean false

            AbMock.getInstance()
                .getBoolean(
                    true,
                    "tv_android_feed_cache_compliance",
                    31744,
                    true
                )
        }
}
