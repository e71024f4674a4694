/*
 * Supplies the SimKit player and preload controller for a player session, resolving each lazily on
 * first use; the player comes from the given holder when it has one and otherwise from the shared
 * SimKit instance, and release stops it.
 */
package com.ss.android.ugc.mediabox

import com.ss.android.ugc.aweme.simkit.SimKit
import com.ss.android.ugc.aweme.simkit.api.PreloadController
import com.ss.android.ugc.aweme.simkit.api.SimKitPlayer
import com.ss.android.ugc.mediabox.playerui.componnents.cover.preload.VideoCoverPreloader
import com.ss.android.ugc.mediabox.playerui.state.SimkitPlayerHolder

class DefaultPlayerHandle(holder: SimkitPlayerHolder?): PlayerHandle  {
    /**
     * NONE lazy mode does no locking, so the first access should come from one thread.
     */
    override val player: SimKitPlayer by lazy(LazyThreadSafetyMode.NONE) {
        holder?.simkitPlayer ?: SimKit.getInstance().simPlayer
    }

    override val playerConfig: PreloadController by lazy(LazyThreadSafetyMode.NONE) {
        SimKit.getInstance().preloadController
    }

    override fun release() {
        player.stop()
    }

    private val uiComponents by lazy(LazyThreadSafetyMode.NONE) {
        VideoCoverPreloader.instance
    }
}
