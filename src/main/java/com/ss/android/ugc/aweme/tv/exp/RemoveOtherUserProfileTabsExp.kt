/*
 * Returns the enable_remove_other_user_profile_tabs_v3 AbMock boolean on each call, without other
 * gating.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

object RemoveOtherUserProfileTabsExp {
    @JvmStatic
    fun isRemoveOtherUserProfileTabsEnabled() =
        AbMock.getInstance().getBoolean(
            true, "enable_remove_other_user_profile_tabs_v3", 31744, false
        )
}
