package com.ss.android.ugc.mediabox.playerui.state

import com.ss.android.ugc.aweme.simkit.api.SimPlayer

/**
 * 持有 simkit 播放器实例。
 */
class SimkitPlayerHolder {
    /**
     * Null until assigned, so callers must check before use.
     */
    @JvmField
    var simkitPlayer: SimPlayer? = null

    /** The player held, under the name the splash screens set it by. */
    var config: SimPlayer?
        get() = simkitPlayer
        set(value) {
            simkitPlayer = value
        }

    fun setSimkitPlayer(player: SimPlayer?) {
        simkitPlayer = player
    }
}
