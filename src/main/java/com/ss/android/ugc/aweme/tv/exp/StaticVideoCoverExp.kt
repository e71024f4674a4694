/*
 * Returns the enable_static_video_cover AbMock boolean on each call, with no other gating.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

object StaticVideoCoverExp {
    @JvmStatic
    fun isStaticVideoCoverEnabled() =
        AbMock.getInstance().getBoolean(
            true,
            "enable_static_video_cover",
            31744,
            false
        )
}
