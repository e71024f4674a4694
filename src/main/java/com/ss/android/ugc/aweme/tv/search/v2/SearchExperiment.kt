package com.ss.android.ugc.aweme.tv.search.v2

import com.bytedance.ies.abmock.SettingsManager

/**
 * A/B switches of the search answer: whether a video entry is read from `item` instead of
 * `aweme_info` (tv_search_item_model), whether the first page goes to the V1 endpoint
 * (tv_search_v1_endpoint) and whether result covers use the animated webp cover
 * (tv_search_webp_cover). All default off.
 */
object SearchExperiment {
    @JvmStatic
    fun isEnabled(): Boolean =
        SettingsManager.getInstance().getBooleanValue("tv_search_item_model", false)

    @JvmStatic
    fun isSearchV1Enabled(): Boolean =
        SettingsManager.getInstance().getBooleanValue("tv_search_v1_endpoint", false)

    @JvmStatic
    fun isWebpCoverEnabled(): Boolean =
        SettingsManager.getInstance().getBooleanValue("tv_search_webp_cover", false)
}
