/*
 * Returns enable_video_player_animation, queried on each call with true as the last argument.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.c_2

object VideoPlayerAnimationExp {
    @JvmStatic
    fun isEnabled(): Boolean {
        return c_2.a().a(
            true,
            "enable_video_player_animation",
            31744,
            true
        )
    }
}
