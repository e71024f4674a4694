/*
 * Provides the player_first_frame_connection_play flag, cached after its first lazy read.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.c_2

/**
 * TestKey: player_first_frame_connection_play
 *
 * Group: default(false), experiment(true)
 */
object PlayerConnectionExp {
    const val DEFAULT_GROUP = false

    val expValue: Boolean by lazy {
        c_2.a().a(
            true,
            "player_first_frame_connection_play",
            31744,
            DEFAULT_GROUP
        )
    }

    fun isEnabled(): Boolean {
        // Returns expValue only when the back-test group is 0. Any other group returns false.
        if (!PlayerBackTestExp.isBackTestTrafficHit()) {
            return expValue
        }
        return false
    }
}
