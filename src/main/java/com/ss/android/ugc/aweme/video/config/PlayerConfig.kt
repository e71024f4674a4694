package com.ss.android.ugc.aweme.video.config

import com.ss.android.ugc.aweme.player.sdk.api.IntEventListener

/**
 * Which player events the feed player reports (play, pause, first frame, buffering, seek, error,
 * retry). The feed player hands it to the player as its info listener (SimPlayer.setInfoListener),
 * so it is an [IntEventListener] as well; every event is reported unless a flag turns it off.
 */
interface PlayerConfig : IntEventListener {
    fun enablePlayEvent(): Boolean = true

    fun enablePauseEvent(): Boolean = true

    fun enableFirstFrameEvent(): Boolean = true

    fun enableBufferEvent(): Boolean = true

    fun enableSeekEvent(): Boolean = true

    fun enableErrorEvent(): Boolean = true

    fun enableRetryEvent(): Boolean = true
}
