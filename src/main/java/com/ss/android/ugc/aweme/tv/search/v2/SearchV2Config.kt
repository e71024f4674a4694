package com.ss.android.ugc.aweme.tv.search.v2

import com.bytedance.ies.abmock.SettingsManager

/**
 * Look switches of the search v2 page: rows that scroll without animation
 * (tv_search_unanimated_scroll) and the focus pulse of suggestion rows, which
 * [ExperimentFlag.disabled] turns off (tv_search_focus_pulse_disabled). Both default off.
 */
object SearchV2Config {
    @JvmStatic
    fun isUnanimatedScrollEnabled(): Boolean =
        SettingsManager.getInstance().getBooleanValue("tv_search_unanimated_scroll", false)

    object ExperimentFlag {
        @JvmStatic
        fun disabled(): Boolean =
            SettingsManager.getInstance().getBooleanValue("tv_search_focus_pulse_disabled", false)
    }
}
