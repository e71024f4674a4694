package com.ss.android.ugc.aweme.tv.feed.ui

import android.view.View
import android.widget.FrameLayout
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.simkit.api.PlayerEventListener as SimPlayerEventListener
import com.ss.android.ugc.aweme.simkit.api.SimPlayer
import com.ss.android.ugc.aweme.tv.analytics.EnterVideoMethod
import com.ss.android.ugc.aweme.tv.analytics.NextEvent
import com.ss.android.ugc.aweme.tv.analytics.VideoResolution
import com.ss.android.ugc.aweme.tv.exp.player.PlayerFlags
import com.ss.android.ugc.aweme.tv.feed.listener.PlaybackLifecycle
import com.ss.android.ugc.aweme.tv.feed.listener.PlayerEventListener
import com.ss.android.ugc.aweme.tv.feed.player.TvFeedPlayer
import com.ss.android.ugc.aweme.tv.feed.player.controller.VideoPlayer
import com.ss.android.ugc.aweme.tv.feed.player.state.PlayerState
import com.ss.android.ugc.aweme.tv.feed.utils.VideoProvider
import com.ss.android.ugc.mediabox.MediaBoxManager
import com.ss.android.ugc.playerkit.model.PlayerFirstFrameInfo
import com.ss.android.ugc.mediabox.PlayerSession
import com.ss.android.ugc.mediabox.playerui.state.ControlVisibility
import com.ss.android.ugc.mediabox.playerui.state.PlaybackFlags
import com.ss.android.ugc.mediabox.playerui.state.PlayerUiState
import com.ss.android.ugc.mediabox.playerui.state.SimkitPlayerHolder

/**
 * The player of one video page (the feed item): a player session drawn inside [container], driven
 * by the app's shared feed player ([TvFeedPlayer]), with [coverView] shown until the first frame.
 * The page binds a video (bindAweme), then plays and pauses it; [nextAwemeProvider] names the video
 * that follows (null when the page has none). [provider] is where the page's videos come from.
 */
class FeedVideoPlayer(
    private val container: FrameLayout?,
    private val provider: VideoProvider,
    private val coverView: View?,
    private val nextAwemeProvider: (() -> Aweme?)?
) : FeedItemCallback, PlayerState {

    private var session: PlayerSession? = null
    private var lifecycle: PlaybackLifecycle? = null
    private var eventListener: PlayerEventListener? = null
    private var playListener: SimPlayerEventListener? = null
    private var active = true
    private val resolutions = LinkedHashMap<String, VideoResolution>()

    override var state: Int = PlayerState.IDLE
        private set

    override var currentAweme: Aweme? = null
        private set

    override val player: PlayerState
        get() = this

    override val playerController: VideoPlayer
        get() = TvFeedPlayer.getInstance()

    override val awemeUsers: Map<String, VideoResolution>
        get() = resolutions

    override val playerConfig: SimPlayer?
        get() = session?.videoPlayer

    /** Where the bound video goes on from once its first frame shows (null: from its start). */
    private var resumeAt: Long? = null

    /** The end of this page's video goes to the page's listener: it moves on (play type 1) or plays it again. */
    private val completionListener = object : SimPlayerEventListener {
        override fun onRenderFirstFrame(id: String?, firstFrameInfo: PlayerFirstFrameInfo?) {
            val at = resumeAt ?: return
            if (id != currentAweme?.aid) return
            resumeAt = null
            playerController.duration().takeIf { it > 0 }?.let { playerController.seekTo(at * 100f / it) }
        }

        override fun onPlayCompleted(id: String?) {
            val aweme = currentAweme ?: return
            val listener = eventListener ?: return
            if (!active || id != aweme.aid) return
            listener.onPlayCompleted(aweme, true)
            if (listener.updatePlayType() == 1) listener.moveToNextVideo(NextEvent(EnterVideoMethod.LIST_AUTO)) else replay()
        }
    }

    /**
     * Builds the player session inside the container (once) and hands it to the shared player; a
     * paused video goes on (the pages' play/pause switches resume through it).
     */
    override fun attach() {
        if (state == PlayerState.PAUSED) return resetState()
        val group = container ?: return
        val created = session == null
        if (created) {
            session = MediaBoxManager.createSession(group, PlayerUiState("feed_${provider.name.lowercase()}").apply {
                playerHolder = SimkitPlayerHolder().apply {
                    setSimkitPlayer(PlayerFlags.getVideoPreloadConfig().getSimkitPlayer())
                }
                paused = false
                controlVisibility = ControlVisibility().apply {
                    showSurface(true)
                    hideBelowControl(false)
                    isAboveControl = false
                    setTop(false)
                    hideControl(false)
                }
                playbackFlags = PlaybackFlags().apply {
                    setMuted(false)
                    setLooping(false)
                }
            })
        }
        session?.let { playerController.bindMediaBox(it) } ?: return
        // The shared player exists only now; the listener set before is handed to it with each new session.
        if (created) playListener?.let { playerController.addPlaybackCallback(it) }
        if (created) playerController.addPlaybackCallback(completionListener)
    }

    /** Stops the video, takes this page's listeners off the shared player and the session out of the container. */
    override fun detach() {
        playerController.pause()
        session?.handle?.player?.let { shared -> playListener?.let(shared::removeListener); shared.removeListener(completionListener) }
        session?.detach()
        session = null
        state = PlayerState.STOPPED
    }

    /** The play state as the pages read it: 1 loading, 2 playing, 3 paused, 0 otherwise. */
    override fun getPosition(): Int = when {
        playerController.isPlayerPlaying -> 2
        state == PlayerState.PAUSED -> 3
        state == PlayerState.PLAYING || state == PlayerState.PREPARING -> 1
        else -> 0
    }

    /** Pauses the video (the cast page's pause command). */
    override fun refresh() = pause()

    /** Makes [aweme] the page's video and starts it while the page is active. */
    override fun bindAweme(aweme: Aweme?) {
        currentAweme = aweme
        val stopped = eventListener?.let { stoppedAt.remove(it) }
        aweme ?: return
        aweme.video?.let { resolutions[aweme.aid] = VideoResolution(it.width, it.height) }
        coverView?.visibility = View.VISIBLE
        if (session == null) attach()
        if (!active) return
        state = PlayerState.PREPARING
        playerController.playWithInitialStart(aweme, aweme.video, false, 0)
        // Back on a video the page left (a profile opened over it), it goes on where it stopped.
        resumeAt = stopped?.takeIf { it.first == aweme.aid }?.second
        state = PlayerState.PLAYING
    }

    override fun bindData(data: Any) {
        if (data is Aweme) bindAweme(data)
    }

    /** Stops the video (the pages call it when they stop or leave it). */
    override fun play() {
        val page = eventListener
        currentAweme?.let { if (page != null) stoppedAt[page] = it.aid to playerController.currentPosition() }
        playerController.stop()
        state = PlayerState.STOPPED
    }

    /** Resumes the bound video (or starts it when it was never started). */
    override fun resetState() {
        val aweme = currentAweme ?: return
        when (state) {
            PlayerState.PAUSED -> playerController.resume()
            PlayerState.PLAYING, PlayerState.PREPARING -> return
            else -> {
                eventListener?.let { stoppedAt.remove(it) }
                playerController.playWithInitialStart(aweme, aweme.video, false, 0)
            }
        }
        state = PlayerState.PLAYING
        lifecycle?.onDeactivate()
    }

    override fun pause() {
        if (state != PlayerState.PLAYING && state != PlayerState.PREPARING) return
        playerController.pause()
        state = PlayerState.PAUSED
        lifecycle?.onActivate()
    }

    /** Lets go of what the shared player plays; the session stays for the next video. */
    override fun release() {
        playerController.release()
        state = PlayerState.RELEASED
    }

    override fun getView(): View = container ?: coverView ?: throw IllegalStateException("no player view")

    override fun getNextAweme(): Aweme? = nextAwemeProvider?.invoke()

    override fun setCallback(callback: PlaybackLifecycle?) {
        lifecycle = callback
    }

    override fun setPlayerListener(listener: PlayerEventListener?) {
        eventListener = listener
    }

    /** The engine events (first frame, retries) of the shared player go to [listener]. */
    override fun setPlayListener(listener: SimPlayerEventListener) {
        playListener = listener
        if (session != null) playerController.addPlaybackCallback(listener)
    }

    override fun setActive(active: Boolean) {
        this.active = active
        if (!active) pause()
    }

    override fun getCoverView(): View? = coverView

    private companion object {
        /** The video each page stopped and where it stood (a page makes a new player when it comes back). */
        val stoppedAt = java.util.WeakHashMap<PlayerEventListener, Pair<String, Long>>()
    }
}
