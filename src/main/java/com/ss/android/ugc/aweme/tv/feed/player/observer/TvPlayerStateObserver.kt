package com.ss.android.ugc.aweme.tv.feed.player.observer

import com.ss.android.ugc.aweme.player.sdk.api.PlayerController
import com.ss.android.ugc.playerkit.videoview.manager.PlayerObserver
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the latest player created for each scene (weakly), so the app can ask which player a
 * scene plays through.
 */
class TvPlayerStateObserver : PlayerObserver {
    override fun onPlayerCreated(scene: String?, player: PlayerController?) {
        if (player == null) return
        players[scene ?: NO_SCENE] = WeakReference(player)
    }

    companion object {
        private const val NO_SCENE = ""
        private val players = ConcurrentHashMap<String, WeakReference<PlayerController>>()

        /** The latest player of scene still alive, or null. */
        @JvmStatic
        fun currentPlayer(scene: String?): PlayerController? = players[scene ?: NO_SCENE]?.get()
    }
}
