/*
 * Returns the enable_project_u_api AbMock boolean on each call, passing true as the last argument.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

object ProjectUApiExp {
    @JvmStatic
    fun isProjectUApiEnabled() =
        AbMock.getInstance().getBoolean(
            true,
            "enable_project_u_api",
            31744,
            true
        )
}
