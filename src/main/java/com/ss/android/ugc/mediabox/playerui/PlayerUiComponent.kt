/*
 * Base behavior that looks up the playback session for its view scope's token on bind and clears
 * it on stop; view exposes rootView.
 */
package com.ss.android.ugc.mediabox.playerui

import android.view.View
import com.ss.android.ugc.mediabox.MediaBoxManager
import com.ss.android.ugc.mediabox.PlayerSession
import com.ss.android.ugc.mediabox.attachment.Attachment
import com.ss.android.ugc.mediabox.behavior.BaseBehavior

abstract class PlayerUiComponent : BaseBehavior() {

    var player: PlayerSession? = null
        private set

    override fun onBind(attachment: Attachment?) {
        // Null when the view scope or its token is absent.
        player = viewScope?.token?.let { MediaBoxManager.findSession(it) }
    }

    /** The component's root view. */
    val view: View
        get() = rootView

    override fun onStop() {
        player = null
    }
}
