/*
 * Gives the player_first_frame_callback flag, with DEFAULT_GROUP false passed as the last argument
 * of a one-time lazy read.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.c_2

/**
 * TestKey: player_first_frame_callback
 *
 * Group: default(false), experiment(true)
 */
object FirstFrameCallbackExp {
    const val DEFAULT_GROUP = false

    val expValue: Boolean by lazy {
        c_2.a().a(
            true,
            "player_first_frame_callback",
            31744,
            DEFAULT_GROUP
        )
    }

    /**
     * Back-test traffic wins: any nonzero PlayerBackTestExp group yields false, whatever expValue
     * holds.
     */
    fun isEnabled(): Boolean {
        if (!PlayerBackTestExp.isBackTestTrafficHit()) {
            return expValue
        }
        return false
    }
}
