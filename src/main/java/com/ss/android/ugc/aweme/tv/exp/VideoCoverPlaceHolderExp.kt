/*
 * Returns the enable_video_cover_place_holder AbMock boolean on each call, passing true as the
 * last argument.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

object VideoCoverPlaceHolderExp {
    @JvmStatic
    fun isVideoCoverPlaceHolderEnabled(): Boolean {
        return AbMock.getInstance().getBoolean(
            true, "enable_video_cover_place_holder", 31744, true
        )
    }
}
