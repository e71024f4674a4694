package com.ss.android.ugc.aweme.tv.feed.experiment

import com.google.gson.annotations.SerializedName

/**
 * Values of the feed_aweme_cache_exp_v2 experiment, as read by FeedCacheSettings.
 */
class CacheLimitConfig(useLimitedCache: Boolean, limitedCacheSize: Int) {
    @SerializedName("use_aweme_limited_cache")
    val useLimitedCache = false

    @SerializedName("aweme_limited_cache")
    val limitedCacheSize = 10_000
}
