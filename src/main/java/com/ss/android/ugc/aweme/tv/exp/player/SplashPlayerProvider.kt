package com.ss.android.ugc.aweme.tv.exp.player

import com.ss.android.ugc.aweme.simkit.SimKit
import com.ss.android.ugc.aweme.simkit.api.SimPlayer

/**
 * The splash video's own player (texture-view creation experiment): the splash takes it with
 * [obtainPlayer] instead of the feed's shared player and gives it back with [release] when the
 * splash ends, so the feed starts on a player the splash never touched.
 */
class SplashPlayerProvider private constructor() {
    private var player: SimPlayer? = null

    /** The splash player, made on first use; the same one until [release]. */
    @Synchronized
    fun obtainPlayer(): SimPlayer = player ?: SimKit.getInstance().createSimPlayer().also { player = it }

    /** Releases the splash player; the next [obtainPlayer] makes a new one. */
    @Synchronized
    fun release() {
        player?.release()
        player = null
    }

    companion object {
        private val INSTANCE = SplashPlayerProvider()

        @JvmStatic
        fun getInstance(): SplashPlayerProvider = INSTANCE
    }
}
