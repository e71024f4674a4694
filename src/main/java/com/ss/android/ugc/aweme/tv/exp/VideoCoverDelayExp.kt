/*
 * Returns the video_cover_delay long from AbMock on each call, passing DEFAULT_DELAY_MS (300) as
 * the last argument.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

object VideoCoverDelayExp {
    const val DEFAULT_DELAY_MS = 300L

    @JvmStatic
    fun getVideoCoverDelay() = AbMock.getInstance().getLong(
        true, "video_cover_delay", 31744, DEFAULT_DELAY_MS
    )
}
