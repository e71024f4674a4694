package com.ss.android.ugc.aweme.tv.search.v2

import com.bytedance.ies.abmock.SettingsManager

/**
 * Number of results the first search page asks for (tv_search_initial_count, default 12);
 * later pages ask for 10.
 */
fun getInitialSearchCount(): Int =
    SettingsManager.getInstance().getIntValue("tv_search_initial_count", 12)
