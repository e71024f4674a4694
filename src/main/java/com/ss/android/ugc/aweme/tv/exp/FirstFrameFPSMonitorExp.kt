/*
 * Decides whether the player_first_frame_fps flag applies, returning the cached expValue only
 * outside back-test traffic.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.c_2

/**
 * TestKey: player_first_frame_fps
 *
 * Group: default(false), experiment(true)
 */
object FirstFrameFPSMonitorExp {
    const val DEFAULT_GROUP = false

    /**
     * Computed on first access and reused after that, so the result stays fixed for the life of
     * the process.
     */
    val expValue: Boolean by lazy {
        c_2.a().a(
            true,
            "player_first_frame_fps",
            31744,
            DEFAULT_GROUP
        )
    }

    fun isEnabled(): Boolean {
        if (!PlayerBackTestExp.isBackTestTrafficHit()) {
            return expValue
        }
        return false
    }
}
