/*
 * Reads enable_player_save_read_history as an integer on each call and treats only 1 as on, so 0,
 * 2 or any other value turns it off.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

/**
 * A/B实验：enable_player_save_read_history
 *
 * AB Key: enable_player_save_read_history
 * 取值类型: Int
 */
object PlayerSaveReadHistoryExp {

    @JvmStatic
    fun isPlayerSaveReadHistoryEnabled(): Boolean {
        return AbMock.getInstance().getInt(
            true,
            /* key = */ "enable_player_save_read_history",
            31744,
            0
        ) == 1
    }
}
