/*
 * Builds or reuses the frame layout the video plays in and pairs it with a VideoSizeBinder.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.playcontainer

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ss.android.ugc.mediabox.MediaBoxManager
import com.ss.android.ugc.mediabox.behavior.ViewBehavior
import com.ss.android.ugc.mediabox.view.ViewComponent
import com.ss.android.ugc.mediabox.playerui.state.PlayerUiState

class PlayContainerFactory(private val containerId: Int, val playerHost: PlayerUiState) :
    ViewComponent() {
    override fun createView(context: Context, container: ViewGroup?): View {
        // Reuses the container's child with containerId when one is present; otherwise a fresh
        // layout is created.
        val layout = container?.findViewById<FrameLayout>(containerId) ?: FrameLayout(context)
        // The play view is set here only in the looping case, and VideoSizeBinder sets it in the
        // other case. Without a manager or a session, nothing is set.
        if (playerHost.playbackFlags?.isLooping == true) {
            val session = this.manager?.let { MediaBoxManager.findSession(it) }
            session?.handle?.player?.setPlayView(PlayContainerCallback(layout, this))
        }
        return layout
    }

    override fun createPresenter(): ViewBehavior = VideoSizeBinder(playerHost.playbackFlags)
}
