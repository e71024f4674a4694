/*
 * Returns the enable_no_video_cover_overlay boolean from AbMock, queried on each call with no
 * other condition applied.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

object NoVideoCoverOverlayExp {
    @JvmStatic
    fun isNoVideoCoverOverlayEnabled(): Boolean {
        return AbMock.getInstance().getBoolean(
            true,
            "enable_no_video_cover_overlay",
            31744,
            false
        )
    }
}
