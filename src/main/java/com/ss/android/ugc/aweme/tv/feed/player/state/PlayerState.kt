package com.ss.android.ugc.aweme.tv.feed.player.state

/**
 * The play state of a feed item's player, as the video fragments read it
 * (FeedItemCallback.player). Numbered as the engine player's states (EnginePlayer.STATE_*):
 * 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed, 6 stopped, 7 error,
 * 8 released.
 */
interface PlayerState {
    val state: Int

    /** The same state, as the kids feed names it. */
    val status: Int get() = state

    companion object {
        const val IDLE = 0
        const val PREPARING = 1
        const val PREPARED = 2
        const val PLAYING = 3
        const val PAUSED = 4
        const val COMPLETED = 5
        const val STOPPED = 6
        const val ERROR = 7
        const val RELEASED = 8
    }
}
