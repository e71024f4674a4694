package com.ss.android.ugc.aweme.tv.feed.preload.framework

import com.bytedance.ies.abmock.AbMock
import com.google.gson.annotations.SerializedName

/**
 * Tuning of the Gson delay of the cached feed list (A/B value
 * "tv_android_feed_cache_gson_delay_settings"): whether the delay is on, the factor applied to the
 * measured gap and its upper bound in ms. Without a server value the delay stays off.
 */
class FeedCacheGsonDelaySettings(
    @SerializedName("enabled")
    private val enabled: Boolean = false,
    @SerializedName("delay_gap_coefficient")
    val delayGapCoefficient: Double = 1.0,
    @SerializedName("max_delay_time")
    private val maxDelayTime: Long = 2_000L,
) {
    fun isEnabled(): Boolean = enabled

    fun getMaxDelayTime(): Long = maxDelayTime

    companion object {
        @JvmStatic
        fun getSettings(): FeedCacheGsonDelaySettings =
            AbMock.getInstance().getObject<FeedCacheGsonDelaySettings?>(
                true,
                "tv_android_feed_cache_gson_delay_settings",
                31744,
                FeedCacheGsonDelaySettings::class.java,
                null
            ) ?: FeedCacheGsonDelaySettings()
    }
}
