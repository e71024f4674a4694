/*
 * Returns 1 only when the player_mdl_seek_reopen int is exactly 1, and 0 otherwise. The result is
 * an Int and is read anew on each call.
 */
package com.ss.android.ugc.aweme.tv.task.playerconfig.options

import com.bytedance.ies.abmock.AbMock

object MdlSeekReopenOption {
    private const val ENABLED_VALUE = 1

    @JvmStatic
    fun isMdlSeekReopenEnabled(): Int {
        val enabled = AbMock.getInstance().getInt(
            true,
            "player_mdl_seek_reopen",
            31744,
            0
        )
        return if (enabled == ENABLED_VALUE) {
            1
        } else {
            0
        }
    }
}
