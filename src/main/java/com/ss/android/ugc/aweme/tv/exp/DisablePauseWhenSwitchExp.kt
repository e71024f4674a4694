/*
 * Exposes the player_disable_pause_when_switch flag, read lazily once. It is forced off whenever
 * PlayerBackTestExp reports back-test traffic.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.c_2

/**
 * TestKey: player_disable_pause_when_switch
 *
 * Group: default(false), experiment(true)
 */
object DisablePauseWhenSwitchExp {

    const val DEFAULT_GROUP = false

    val expValue: Boolean by lazy {
        c_2.a().a(
            true,
            "player_disable_pause_when_switch",
            31744,
            DEFAULT_GROUP
        )
    }

    fun isEnabled(): Boolean {
        // Example: a back-test group of 0 returns expValue, while any other group returns false
        // without touching it.
        if (!PlayerBackTestExp.isBackTestTrafficHit()) {
            return expValue
        }
        return false
    }
}
