package com.ss.android.ugc.aweme.tv.search.v2

import com.bytedance.ies.abmock.SettingsManager

/**
 * Whether the search page shows the trending words beside the keyboard (tv_search_trending).
 * Defaults on.
 */
object SearchTrendingSettings {
    @JvmStatic
    fun isTrendingEnabled(): Boolean =
        SettingsManager.getInstance().getBooleanValue("tv_search_trending", true)
}
