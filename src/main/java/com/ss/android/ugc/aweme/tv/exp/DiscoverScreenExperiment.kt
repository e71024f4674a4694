/*
 * Defines bit flags 1, 2 and 4 under "android_tv_discover_screen", which can be combined with a
 * bitwise or.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.a.a_2
import com.bytedance.ies.abmock.a.b_2

@a_2(a = "android_tv_discover_screen")
object DiscoverScreenExperiment {
    const val HOME_PAGE_SHOW = 1
    const val CLICK_DISCOVER_BTN_SHOW = 2
    const val CLICK_BACK_BTN_SHOW = 4
    /**
     * ONLINE is 2 or 4, giving 6: both click bits are set and the HOME_PAGE_SHOW bit, 1, is not.
     */
    @b_2(a = true)
    const val ONLINE = CLICK_DISCOVER_BTN_SHOW or CLICK_BACK_BTN_SHOW
}
