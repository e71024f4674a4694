/*
 * Returns the enable_video_overlay_background AbMock boolean on each call, with no additional
 * gating.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

object VideoOverlayBackgroundExp {

    @JvmStatic
    fun isVideoOverlayBackgroundEnabled(): Boolean {
        return AbMock.getInstance().getBoolean(
            true,
            "enable_video_overlay_background",
            31744,
            false
        )
    }
}
