package com.ss.android.ugc.aweme.tv.exp.perf

import com.bytedance.ies.abmock.AbMock

/**
 * The feed page skips drawing the player's background image at start.
 * Off by default; read anew on each call.
 */
object SkipPlayerBackgroundExperiment {
    @JvmStatic
    fun isEnabled(): Boolean = AbMock.getInstance().getBoolean(true, "tv_skip_player_background", 31744, false)
}
