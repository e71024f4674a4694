/*
 * Returns the enable_video_overlay_dismiss AbMock boolean on every call.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

object VideoOverlayDismissExp {
    @JvmStatic
    fun isVideoOverlayDismissEnabled() = AbMock.getInstance().getBoolean(
        true, "enable_video_overlay_dismiss", 31744, false
    )
}
