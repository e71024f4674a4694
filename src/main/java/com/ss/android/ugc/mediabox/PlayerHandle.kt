package com.ss.android.ugc.mediabox

import com.ss.android.ugc.aweme.simkit.api.PreloadController
import com.ss.android.ugc.aweme.simkit.api.SimKitPlayer

/**
 * Access to the player and its preload controller.
 */
interface PlayerHandle {
    val player: SimKitPlayer
    val playerConfig: PreloadController?

    fun release()

    /** The player to bind a view and a source to (the feed player binds through this). */
    fun obtainPlayer(): SimKitPlayer? = player
}
