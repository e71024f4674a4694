/*
 * Gives the warm boot flag, read again on every access. The feed cache check runs before
 * printBoolean, so when the feed cache is off the result is false and the printBoolean block never
 * runs; otherwise the tv_android_feed_cache_warm_boot flag is read from AbMock.
 */
package com.ss.android.ugc.aweme.tv.feed.preload.framework.exp

import com.bytedance.ies.abmock.AbMock
import com.ss.android.ugc.aweme.tv.exp.StartupExpLogger
import com.ss.android.ugc.aweme.tv.exp.perf.FeedCacheExp

object FeedCacheWarmBoot : StartupExpLogger() {
    const val DEFAULT = true

    val isEnabled: Boolean
        get() {
            if (!FeedCacheExp.isFeedCacheEnabled()) return false

            return printBoolean("FeedCacheWarmBoot") {
                AbMock.getInstance()
                    .getBoolean(
                        true,
                        "tv_android_feed_cache_warm_boot",
                        31744,
                        DEFAULT
                    )
            }
        }
}
