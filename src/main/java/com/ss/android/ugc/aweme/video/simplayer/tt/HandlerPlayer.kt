/*
 * Routes pause and resume through the given Handler, so the BasePlayer logic runs on that
 * handler's looper instead of the caller's thread.
 */
package com.ss.android.ugc.aweme.video.simplayer.tt

import android.os.Handler
import com.ss.android.ugc.aweme.player.sdk.api.PlayerController
import com.ss.android.ugc.aweme.video.simplayer.PlayerCallback

class HandlerPlayer(player: PlayerController, config: PlayerConfig, callback: PlayerCallback, private val handler: Handler) :
    BasePlayer(player, config, callback) {


    override fun pausePlayback() {
        // Posting returns at once; the real pause runs later, in post order with any resume.
        handler.post { super.pausePlayback() }
    }

    override fun resumePlayback() {
        handler.post { super.resumePlayback() }
    }
}
