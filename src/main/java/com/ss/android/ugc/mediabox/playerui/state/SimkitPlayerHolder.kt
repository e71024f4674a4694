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

    fun setSimkitPlayer(player: SimPlayer?) {
        simkitPlayer = player
    }
}
