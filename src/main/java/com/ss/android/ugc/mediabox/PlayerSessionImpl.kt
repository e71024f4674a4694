/*
 * Implements a session over a ViewManager, a PlayerHandle and a PlayerUiState. Attachments go to
 * the ViewManager under the PlayerUiLayout class key, and detach destroys that entry. The UI slots
 * are plain nullable fields that callers set.
 */
package com.ss.android.ugc.mediabox

import com.ss.android.ugc.aweme.video.simplayer.SimPlayer
import com.ss.android.ugc.mediabox.attachment.Attachment
import com.ss.android.ugc.mediabox.view.ViewManager
import com.ss.android.ugc.mediabox.playerui.componnents.gesture.TouchListenerHolder
import com.ss.android.ugc.mediabox.playerui.componnents.gesture.TouchListenerProvider
import com.ss.android.ugc.mediabox.playerui.api.PlaybackControl
import com.ss.android.ugc.mediabox.playerui.api.SizeChangeListener
import com.ss.android.ugc.mediabox.playerui.api.ViewProvider
import com.ss.android.ugc.mediabox.playerui.layout.PlayerUiLayout
import com.ss.android.ugc.mediabox.playerui.state.PlayerUiState

class PlayerSessionImpl(
    private val viewContainer: ViewManager,
    private val playerHandle: PlayerHandle,
    private val config: PlayerUiState
): PlayerSession {

    override fun attach(attachment: Attachment?) {
        // A null attachment is ignored and nothing is sent to the ViewManager.
        attachment?.let { viewContainer.update(PlayerUiLayout::class.java, it) }
    }

    override fun detach() {
        viewContainer.destroy(PlayerUiLayout::class.java)
    }

    override var primaryUi: ViewProvider? = null

    override var secondaryUi: PlaybackControl? = null

    override var tertiaryUi: SizeChangeListener? = null

    override val components: TouchListenerProvider by lazy {
        TouchListenerHolder()
    }

    override val handle: PlayerHandle
        get() = playerHandle

    /**
     * Read once at construction, so a later change to config.simPlayer is not seen here.
     */
    override val videoPlayer: SimPlayer? = config.simPlayer
}
