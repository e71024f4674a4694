/*
 * Creates the media box player session that the splash fragment uses when the texture-view
 * optimisation is off. The session is built on the given view group around the preloaded simkit
 * player, with the surface shown, sound on, and its paused and looping state tied to one
 * experiment flag.
 */
package com.ss.android.ugc.aweme.tv.welcome

import android.view.ViewGroup
import com.ss.android.ugc.aweme.tv.exp.CreateTextureViewInAdvanceExp
import com.ss.android.ugc.aweme.tv.exp.player.PlayerFlags
import com.ss.android.ugc.mediabox.MediaBoxManager
import com.ss.android.ugc.mediabox.PlayerSession
import com.ss.android.ugc.mediabox.playerui.state.ControlVisibility
import com.ss.android.ugc.mediabox.playerui.state.PlaybackFlags
import com.ss.android.ugc.mediabox.playerui.state.PlayerUiState
import com.ss.android.ugc.mediabox.playerui.state.SimkitPlayerHolder

class SplashVideoPlayHelper(viewGroup: ViewGroup) {
    val player: PlayerSession = MediaBoxManager.createSession(
        viewGroup,
        PlayerUiState("splash").apply {
            playerHolder = SimkitPlayerHolder(
            ).apply {
                setSimkitPlayer(PlayerFlags.getVideoPreloadConfig().getSimkitPlayer())
            }
            // Paused and looping both follow CreateTextureViewInAdvanceExp. When it is on, the
            // session starts paused and loops. When it is off, the session plays once and is not
            // paused.
            paused = CreateTextureViewInAdvanceExp.isTextureViewInAdvanceEnabled()
            controlVisibility = ControlVisibility().apply {
                showSurface(true)
                hideBelowControl(false)
                isAboveControl = false
                setTop(false)
                hideControl(false)
            }
            playbackFlags = PlaybackFlags().apply {
                setMuted(false)
                setLooping(CreateTextureViewInAdvanceExp.isTextureViewInAdvanceEnabled())
            }
        })
}
