package com.ss.android.ugc.aweme.video.simplayer.tt

import com.ss.android.ugc.aweme.player.sdk.api.PlayerController
import com.ss.android.ugc.aweme.video.simplayer.PlayerCallback

/**
 * Wraps a PlayerController: pause and resume go to the player, then the callback is told.
 * Subclasses may move the calls to another thread (HandlerPlayer).
 */
open class BasePlayer(
    protected val player: PlayerController,
    protected val config: PlayerConfig,
    protected val callback: PlayerCallback,
) {
    init {
        player.setLooping(config.looping)
        if (config.muted) {
            player.setVolume(0f, 0f)
        }
    }

    open fun pausePlayback() {
        player.pause()
        callback.onPlaybackPaused()
    }

    open fun resumePlayback() {
        player.resume()
        callback.onPlaybackResumed()
    }
}
