/*
 * Pairs boolean constants under "close_auto_play" with a(), which returns true only when an
 * install-timestamp check and a keyed boolean lookup both pass.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.a.a_2
import com.bytedance.ies.abmock.a.b_2

@a_2(a = "close_auto_play")
object CloseAutoPlayExperiment {
    const val NEW_USER_TIMESTAMP = 1626696000000L // 2021.07.19 新用户时间戳
    @b_2(a = true)
    const val ONLINE = false

    @b_2
    const val CLOSE = true

    /**
     * The && short-circuits, so the lookup for "close_auto_play" runs only after isValidTimestamp
     * returns true for NEW_USER_TIMESTAMP passed as a string with two 0L arguments.
     */
    @JvmStatic
    fun a(): Boolean =
        com.ss.android.ugc.aweme.tv.utils.FirstInstallChecker.getInstance().isValidTimestamp(NEW_USER_TIMESTAMP.toString(), 0L, 0L)
                && com.bytedance.ies.abmock.b_2.a()
            .a(CloseAutoPlayExperiment::class.java, true, "close_auto_play", 31744, false)
}
