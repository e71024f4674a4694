/*
 * Describes a player session: the handle that owns the player, attach and detach of an attachment
 * to the layout, three settable UI slots, touch listener components and an optional video player.
 */
package com.ss.android.ugc.mediabox

import com.ss.android.ugc.aweme.video.simplayer.SimPlayer
import com.ss.android.ugc.mediabox.attachment.Attachment
import com.ss.android.ugc.mediabox.playerui.componnents.gesture.TouchListenerProvider
import com.ss.android.ugc.mediabox.playerui.api.PlaybackControl
import com.ss.android.ugc.mediabox.playerui.api.SizeChangeListener
import com.ss.android.ugc.mediabox.playerui.api.ViewProvider

interface PlayerSession {
    val handle: PlayerHandle
    fun attach(attachment: Attachment?)
    fun detach()
    var primaryUi: ViewProvider?

    var secondaryUi: PlaybackControl?
    var tertiaryUi: SizeChangeListener?

    val components: TouchListenerProvider
    val videoPlayer: SimPlayer?
}
