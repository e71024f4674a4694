package com.ss.android.ugc.aweme.tv.feed.utils

import com.ss.android.ugc.aweme.tv.feed.StartupTimingState

/**
 * Closes the startup timing on the feed's first rendered frame: the first frame after the feed's
 * first draw (which sets the start time) records the time from the feed load mark to this frame
 * as the end time and last mark (shown as the first video startup duration). Later frames change
 * nothing.
 */
object FeedStartupMonitor {
    @JvmStatic
    fun onFirstFrame() {
        if (StartupTimingState.getStartTime() < 0 || StartupTimingState.getEndTime() >= 0) return
        val elapsed = ElapsedTimeTracker.elapsedSince("RECORD_KEY_FYF_LOAD_TIME")
        StartupTimingState.setEndTime(elapsed)
        StartupTimingState.setLastMark(elapsed)
    }
}
