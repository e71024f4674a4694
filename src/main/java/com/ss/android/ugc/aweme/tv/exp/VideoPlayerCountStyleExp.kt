/*
 * Returns the enable_video_player_count_new_style AbMock boolean on each call, without extra
 * gating.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

object VideoPlayerCountStyleExp {
    @JvmStatic
    fun isVideoPlayerCountNewStyleEnabled() = AbMock.getInstance().getBoolean(
        true,
        "enable_video_player_count_new_style",
        31744,
        false
    )
}
