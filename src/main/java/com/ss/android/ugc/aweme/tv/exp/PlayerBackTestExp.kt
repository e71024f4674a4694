/*
 * Reads the player_backtest_enable_v2 group once. Several flag objects call isBackTestTrafficHit
 * to force themselves off.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.c_2

/**
 * TestKey: player_backtest_enable_v2
 *
 * Group: control(0), group_one(1), group_two(2)
 */
object PlayerBackTestExp {

    @JvmField
    val CONTROL_GROUP = 0
    private val TAG = "PlayerBackTestV2"
    private val GROUP_ONE = 1
    private val GROUP_TWO = 2

    private val backTestDelegate: Int by lazy {
        c_2.a().a(
            true,
            "player_backtest_enable_v2",
            31744,
            0
        )
    }

    private fun getGroupValue(): Int {
        return backTestDelegate
    }

    fun isBackTestTrafficHit(): Boolean {
        "hitBackTestTraffic: " + (getGroupValue() != CONTROL_GROUP)
        // Any group other than 0 counts as a hit, so groups 1 and 2, and an unexpected value such
        // as 3, all return true.
        return getGroupValue() != CONTROL_GROUP
    }

    fun isInGroupTwo(): Boolean {
        // True only for exactly 2, so group 1 is a hit above but false here.
        return getGroupValue() == GROUP_TWO
    }
}
