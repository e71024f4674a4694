package com.ss.android.ugc.aweme.tv.feed.player.quality

import com.bytedance.ies.abmock.AbMock

/**
 * Whether the player is told that the video overlay covers the picture (so it can lower its work
 * while covered), for videos at least the configured length (seconds). Off by default (-1).
 */
object OverlayQualityConfig {
    @JvmStatic
    fun isEnabledFor(videoLength: Int): Boolean {
        val minLength = AbMock.getInstance().getInt(true, "tv_overlay_quality_min_length", 31744, -1)
        return minLength >= 0 && videoLength >= minLength
    }
}
