/*
 * Returns the preload_video_cover_count integer from AbMock on each call, passing DEFAULT_COUNT
 * (1) as the final argument.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

object PreloadVideoCoverCountExp {
    const val DEFAULT_COUNT = 1

    @JvmStatic
    fun getPreloadVideoCoverCount() = AbMock.getInstance().getInt(
        true, "preload_video_cover_count", 31744, DEFAULT_COUNT
    )
}
