/*
 * Returns a one-item array setting key 953 to "1" only when back-test traffic is not hit and
 * query_win_enable_config equals 1, and returns null otherwise.
 */
package com.ss.android.ugc.aweme.tv.task.playerconfig.options

import com.bytedance.ies.abmock.AbMock
import com.ss.android.ugc.aweme.tv.exp.PlayerBackTestExp
import com.ss.android.ugc.aweme.tv.task.playerconfig.AbConfigItem

object QueryWinOption {

    private const val ENABLED_VALUE = 1

    private val enabledItem = AbConfigItem().apply {
        key = 953
        value = "1"
        type = 1
        scene = 2
    }

    @JvmStatic
    fun getConfigItems(): Array<AbConfigItem>? {
        // The && short-circuits, so the int is never looked up on back-test traffic. Nothing is
        // cached, so each call reads it again.
        return if (
            !PlayerBackTestExp.isBackTestTrafficHit() &&
            AbMock.getInstance().getInt(true, "query_win_enable_config", 31744, 0) == ENABLED_VALUE
        ) {
            arrayOf(enabledItem)
        } else {
            null
        }
    }
}
