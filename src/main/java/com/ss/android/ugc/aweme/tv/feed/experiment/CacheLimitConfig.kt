package com.ss.android.ugc.aweme.tv.feed.experiment

import com.google.gson.a.c_2

/**
 * Values of the feed_aweme_cache_exp_v2 experiment, as read by FeedCacheSettings.
 */
class CacheLimitConfig(useLimitedCache: Boolean, limitedCacheSize: Int) {
    @c_2(a = "use_aweme_limited_cache")
    val useLimitedCache = false

    @c_2(a = "aweme_limited_cache")
    val limitedCacheSize = 10_000
}
