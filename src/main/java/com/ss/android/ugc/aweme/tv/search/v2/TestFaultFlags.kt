package com.ss.android.ugc.aweme.tv.search.v2

import com.bytedance.ies.abmock.SettingsManager

/** QA switch: lets the search reporter inject a network-status failure (tv_search_qa_fault). Off by default. */
object TestFaultFlags {
    @JvmStatic
    fun isEnabled(): Boolean =
        SettingsManager.getInstance().getBooleanValue("tv_search_qa_fault", false)
}
