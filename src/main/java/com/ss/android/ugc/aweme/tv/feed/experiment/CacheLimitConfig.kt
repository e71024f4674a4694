/*
 * Gson-mapped cache limit settings: a switch for the limited cache and its size, which default to
 * off and 10,000.
 */
package com.ss.android.ugc.aweme.tv.feed.experiment

import com.google.gson.annotations.SerializedName

class CacheLimitConfig(useLimitedCache: Boolean = false, limitedCacheSize: Int = 10_000) {
    @SerializedName("use_aweme_limited_cache")
    val useLimitedCache = useLimitedCache

    @SerializedName("aweme_limited_cache")
    val limitedCacheSize = limitedCacheSize
}
