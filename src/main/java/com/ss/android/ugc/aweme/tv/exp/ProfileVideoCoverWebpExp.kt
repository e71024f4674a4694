/*
 * Returns the enable_profile_video_cover_webp AbMock boolean on each call, with no extra
 * conditions.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

object ProfileVideoCoverWebpExp {
    @JvmStatic
    fun isProfileVideoCoverWebpEnabled() =
        AbMock.getInstance().getBoolean(
            true,
            "enable_profile_video_cover_webp",
            31744,
            false
        )
}
