package com.ss.android.ugc.aweme.tv.search.v2

import com.bytedance.ies.abmock.SettingsManager

/** QA switch: lets the search reporter inject thrown or failed answers (tv_search_qa_mode). Off by default. */
object TestModeFlags {
    @JvmStatic
    fun isEnabled(): Boolean =
        SettingsManager.getInstance().getBooleanValue("tv_search_qa_mode", false)
}
