/*
 * Wraps FeedCacheSettings.getSettings() as a function so FeedPreloadCache can load its settings
 * lazily.
 */
package com.ss.android.ugc.aweme.tv.feed.preload.framework

object SettingsSupplier : (() -> FeedCacheSettingsEntity) {
    private fun getSettings(): FeedCacheSettingsEntity {
        return FeedCacheSettings.getSettings()
    }

    override fun invoke() = getSettings()
}
