/*
 * Resolves the feed cache limit config under the key feed_aweme_cache_exp_v2, falling back to
 * defaultConfig when the lookup throws or yields null.
 */
package com.ss.android.ugc.aweme.tv.feed.experiment

import com.bytedance.ies.abmock.c_2

object FeedCacheSettings {

    @JvmField
    val defaultConfig = CacheLimitConfig(false, 10000)

    /**
     * Re-read on every access; runCatching also turns a failed cast into the default.
     */
    val cacheLimitConfig: CacheLimitConfig
        get() {
            return kotlin.runCatching {
                c_2.a()
                    .a(
                        true,
                        "feed_aweme_cache_exp_v2",
                        31744,
                        CacheLimitConfig::class.java,
                        defaultConfig
                    ) as CacheLimitConfig?
            }.getOrNull() ?: defaultConfig
        }
}
