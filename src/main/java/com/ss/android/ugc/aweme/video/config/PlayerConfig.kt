package com.ss.android.ugc.aweme.video.config

import com.ss.android.ugc.aweme.player.sdk.api.IntEventListener
import org.json.JSONObject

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

    fun enableRenderEvent(): Boolean = true

    fun enableReleaseEvent(): Boolean = true

    fun enableStopEvent(): Boolean = true

    /** Extra params of a play event ([key] names the event, [value] what the player sent). */
    fun buildPlayParams(key: String?, value: JSONObject?): HashMap<String, Any> = hashMapOf()

    /** Extra params of an error event in [scene] with error [code]. */
    fun buildErrorParams(scene: String, code: Int): HashMap<String, Any> = hashMapOf()

    /** Extra params of a retry event ([notRetry]: the player gave up). */
    fun buildRetryParams(key: String, notRetry: Boolean): HashMap<String, Any> = hashMapOf()
}
