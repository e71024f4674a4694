package com.ss.android.ugc.aweme.tv.feed.player.filter

/**
 * Tells long videos (the ones shown with a progress bar and that pause/resume on the remote's
 * keys) from short ones, by their length in seconds.
 */
object LongVideoFilter {
    /** Videos at least this long (seconds) count as long. */
    const val MIN_LONG_VIDEO_SECONDS = 60

    @JvmStatic
    fun check(lengthSeconds: Int): Boolean = lengthSeconds >= MIN_LONG_VIDEO_SECONDS
}
