/*
 * Carries feed-cache tuning values with their JSON names for Gson; the companion hands out one
 * fixed default instance.
 */
package com.ss.android.ugc.aweme.tv.feed.preload.framework

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.tv.feed.preload.FeedPreloader

data class FeedCacheSettingsEntity private constructor(
    @SerializedName("prefetch_size")
    val prefetchSize: Int,
    @SerializedName("video_preload_size")
    val videoPreloadSize: Int,
    @SerializedName("feed_refetch_control")
    val feedRefetchControl: Long,
    @SerializedName("feed_list_valid_max_age")
    val feedListValidMaxAge: Long,
    @SerializedName("background_fetch_timeout")
    val backgroundFetchTimeout: Long
) {
    companion object {
        /**
         * Every read returns the same DEFAULT object, and no stored or parsed settings are
         * consulted here.
         */
        @JvmStatic
        val settings: FeedCacheSettingsEntity
            get() = DEFAULT

        /**
         * videoPreloadSize is 307,200 plus FeedPreloader.getCacheSize(), evaluated once when the
         * companion initializes; the time values are in milliseconds, for example 86,400,000 and
         * 604,800,000.
         */
        private val DEFAULT = FeedCacheSettingsEntity(
            prefetchSize = 4,
            videoPreloadSize = 300 * 1024 + FeedPreloader.getCacheSize(),
            feedRefetchControl = 1000L * 3600 * 24, // one day
            feedListValidMaxAge = 1000L * 3600 * 24 * 7 /**one week*/,
            backgroundFetchTimeout = 30_000L,
        )
    }
}
