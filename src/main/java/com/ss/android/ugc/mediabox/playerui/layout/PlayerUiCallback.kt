/*
 * Child behavior that holds the layout's state and, on stop, passes it to
 * MediaBoxManager.releaseSession with the current view scope token; its bind, context and release
 * hooks do nothing.
 */
package com.ss.android.ugc.mediabox.playerui.layout

import com.ss.android.ugc.mediabox.MediaBoxManager
import com.ss.android.ugc.mediabox.attachment.Attachment
import com.ss.android.ugc.mediabox.behavior.BaseBehavior
import com.ss.android.ugc.mediabox.behavior.ChildBehavior
import com.ss.android.ugc.mediabox.playerui.state.PlayerUiState
import com.ss.android.ugc.mediabox.view.ViewManager

class PlayerUiCallback(
    private val state: PlayerUiState
) : BaseBehavior(), ChildBehavior {

    override fun onBind(attachment: Attachment?) {
    }

    override fun bindContext(attachment: Attachment?, viewManager: ViewManager) {

    }

    override fun onStop() {
        // Skipped entirely when there is no view scope or token.
        viewScope?.token?.let { MediaBoxManager.releaseSession(it, state) }
    }

    override fun release() {

    }
}
