package com.ss.android.ugc.aweme.tv.feed.preload.framework

import com.bytedance.ies.abmock.AbMock

/**
 * The feed cache's sizes and intervals (A/B value "tv_android_feed_cache_settings", the shape of
 * FeedCacheSettingsEntity); FeedCacheSettingsEntity's defaults without a server value.
 */
object FeedCacheSettings {
    const val KEY = "tv_android_feed_cache_settings"

    @JvmStatic
    fun getSettings(): FeedCacheSettingsEntity =
        runCatching {
            AbMock.getInstance().getObject<FeedCacheSettingsEntity?>(
                true,
                KEY,
                31744,
                FeedCacheSettingsEntity::class.java,
                null
            )
        }.getOrNull() ?: FeedCacheSettingsEntity.settings
}
