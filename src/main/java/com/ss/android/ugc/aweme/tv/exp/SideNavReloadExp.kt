/*
 * Returns the side_nav_reload_experiment AbMock boolean on every call, passing true as the last
 * argument.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

object SideNavReloadExp {
    @JvmStatic
    fun isSideNavReloadEnabled() =
        AbMock.getInstance().getBoolean(
            true,
            "side_nav_reload_experiment",
            31744,
            true
        )
}
