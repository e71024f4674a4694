/*
 * Reads one integer experiment key and splits it three ways: 0 leaves the feed cache off, 1 turns
 * it on with the old downloader and 2 with the new one. Any other value counts as off, and each
 * method returns false while the cold startup back test is on.
 */
package com.ss.android.ugc.aweme.tv.exp.perf

import com.bytedance.ies.abmock.AbMock
import com.ss.android.ugc.aweme.tv.exp.StartupExpLogger
import com.ss.android.ugc.aweme.tv.exp.coldstartup.ColdStartupBackTestExp

/**
 * Feed cache experiment; the cache can be used together with the old or the new downloader.
 */
object FeedCacheExp : StartupExpLogger() {

    val DISABLED = 0
    val ENABLED_WITH_OLD_DOWNLOADER = 1
    val ENABLED_WITH_NEW_DOWNLOADER = 2

    /**
     * Whether the feed cache is enabled with either downloader; marks a performance cache hit if so.
     */
    fun isFeedCacheEnabled() = printBoolean("isFeedCacheEnabled") {
        if (ColdStartupBackTestExp.isBackTestEnabled()) return@printBoolean false
        // Reads the key twice unless the first read is 1; for a value of 2 the second read
        // decides.
        val isEnabled = AbMock.getInstance().getInt(
            true, "tv_android_feed_cache_opt_v3",
            31744, DISABLED
        ) == ENABLED_WITH_OLD_DOWNLOADER
            || AbMock.getInstance().getInt(
            true, "tv_android_feed_cache_opt_v3",
            31744, DISABLED
        ) == ENABLED_WITH_NEW_DOWNLOADER
        if (isEnabled) {
            markHitPerformanceCache()
        }
        isEnabled
    }

    fun useOldDownloader(): Boolean {
        if (ColdStartupBackTestExp.isBackTestEnabled()) return false
        return AbMock.getInstance().getInt(
            true, "tv_android_feed_cache_opt_v3",
            31744, DISABLED
        ) == ENABLED_WITH_OLD_DOWNLOADER
    }

    fun useNewDownloader(): Boolean {
        // The back test return sits outside printBoolean here, so that case skips it.
        if (ColdStartupBackTestExp.isBackTestEnabled()) return false
        return printBoolean("useNewDownloader") {
            AbMock.getInstance().getInt(
                true,
                "tv_android_feed_cache_opt_v3",
                31744,
                DISABLED
            ) == ENABLED_WITH_NEW_DOWNLOADER
        }
    }
}
