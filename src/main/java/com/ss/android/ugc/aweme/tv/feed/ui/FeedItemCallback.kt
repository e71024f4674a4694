package com.ss.android.ugc.aweme.tv.feed.ui

import android.view.View
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.simkit.api.SimPlayer
import com.ss.android.ugc.aweme.tv.analytics.VideoResolution
import com.ss.android.ugc.aweme.tv.feed.listener.PlaybackLifecycle
import com.ss.android.ugc.aweme.tv.feed.listener.PlayerEventListener
import com.ss.android.ugc.aweme.tv.feed.player.controller.VideoPlayer
import com.ss.android.ugc.aweme.tv.feed.player.state.PlayerState

interface FeedItemCallback {
    fun attach()

    fun detach()

    fun getPosition(): Int

    fun refresh()

    fun bindAweme(aweme: Aweme?)

    fun bindData(data: Any)

    fun play()

    fun pause()

    fun resetState()

    fun release()

    fun getView(): View

    val player: PlayerState

    val playerController: VideoPlayer

    val currentAweme: Aweme?

    fun getNextAweme(): Aweme?

    fun setCallback(callback: PlaybackLifecycle?)

    fun setPlayerListener(listener: PlayerEventListener?)

    /**
     * The default body is empty, so implementers may ignore visibility changes.
     */
    fun setUserVisible(visible: Boolean) {
    }

    val awemeUsers: Map<String, VideoResolution>

    /**
     * The default is null, meaning no SimPlayer is exposed.
     */
    val playerConfig: SimPlayer? get() = null

    /**
     * Overrides inherit this default, so setActive() with no argument means true.
     */
    fun setActive(active: Boolean = true)

    /** The engine events (first frame, retries) of the player go to [listener]; ignored by default. */
    fun setPlayListener(listener: com.ss.android.ugc.aweme.simkit.api.PlayerEventListener) {
    }

    /** Plays the current video again from its start. */
    fun replay() {
        play()
        resetState()
    }

    /** The view that shows the current video's cover; null when the player draws none. */
    fun getCoverView(): View? = null

    /** Told when the video overlay covers the picture or uncovers it; ignored by default. */
    fun setOverlayVisible(visible: Boolean) {
    }

    /** The engine side of this item's player, told about the overlay too; none by default. */
    fun getPlayerHelper(): PlayerHelper? = null

    /** What the page tells the engine side of the player. */
    interface PlayerHelper {
        fun setOverlayVisible(visible: Boolean)
    }
}
