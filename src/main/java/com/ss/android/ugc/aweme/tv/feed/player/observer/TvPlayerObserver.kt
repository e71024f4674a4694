/*
 * Writes one info line to logcat for each player the player kit reports created, naming its scene
 * (or "none" when null) and the player's simple class name.
 */
package com.ss.android.ugc.aweme.tv.feed.player.observer

import android.util.Log
import com.ss.android.ugc.aweme.player.sdk.api.PlayerController
import com.ss.android.ugc.playerkit.videoview.manager.PlayerObserver

/**
 * Logs each player the player kit creates, with its scene.
 */
class TvPlayerObserver : PlayerObserver {
    override fun onPlayerCreated(scene: String?, player: PlayerController?) {
        Log.i(TAG, "player created, scene = ${scene ?: "none"}, player = ${player?.javaClass?.simpleName}")
    }

    companion object {
        private const val TAG = "TvPlayerObserver"
    }
}
