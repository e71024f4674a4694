/*
 * Turns the integer on_pause_player_destroy_opt group into a boolean that is true only for group 1
 * outside back-test traffic.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.c_2

/**
 * TestKey: on_pause_player_destroy_opt
 *
 * Group: default(0), opt(1)
 */
object OnPausePlayerDestroyOptExp {
    private val expectedGroup: Int = 1

    private val delegate: Int by lazy {
        c_2.a().a(
            true,
            "on_pause_player_destroy_opt",
            31744,
            0
        )
    }

    private fun getGroupValue(): Int {
        return delegate
    }

    fun isEnabled(): Boolean {
        // Force off for backTest
        if (PlayerBackTestExp.isBackTestTrafficHit()) return false
        // Example: group 0 or 2 gives false, and group 1 gives true unless the back-test check
        // above returned.
        return getGroupValue() == expectedGroup
    }
}
