/*
 * Reads the dynamic_side_nav_categories boolean from AbMock on each call, defaulting to false,
 * with no caching or gate check.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

object DynamicSideNavExp {
    @JvmStatic
    fun isDynamicSideNavEnabled(): Boolean {
        return AbMock.getInstance().getBoolean(
            true,
            /* key = */ "dynamic_side_nav_categories",
            31744,
            false
        )
    }
}
