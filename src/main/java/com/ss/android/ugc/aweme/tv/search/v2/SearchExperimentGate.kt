package com.ss.android.ugc.aweme.tv.search.v2

import com.bytedance.ies.abmock.SettingsManager

/**
 * Whether the search feed keeps a shared snapshot of the current video and the typed text
 * (tv_search_feed_state). Defaults on.
 */
object SearchExperimentGate {
    @JvmStatic
    fun isEnabled(): Boolean =
        SettingsManager.getInstance().getBooleanValue("tv_search_feed_state", true)
}
