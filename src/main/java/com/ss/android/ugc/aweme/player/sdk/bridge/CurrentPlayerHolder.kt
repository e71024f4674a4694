/*
 * Holds one global PlayerController for static queries: the last setPlayer call wins, and
 * queryPlayer answers with statValue's fallback when no player is held or the command yields null.
 */
package com.ss.android.ugc.aweme.player.sdk.bridge

import com.ss.android.ugc.aweme.player.sdk.api.PlayerController
import com.ss.android.ugc.aweme.player.sdk.api.PlayerStat.StatValue

object CurrentPlayerHolder {

    private var player: PlayerController? = null

    @JvmStatic
    fun setPlayer(playerController: PlayerController) {
        player = playerController
    }

    @JvmStatic
    fun clearPlayer(playerController: PlayerController) {
        // Compared with equals, so an older player releasing late does not clear a newer one set
        // after it.
        if (player == playerController) {
            player = null
        }
    }

    @JvmStatic
    fun <T> queryPlayer(statValue: StatValue<T>): T {
        return player?.execCommand(statValue) ?: statValue.getValue("curPlayer is null")
    }
}
