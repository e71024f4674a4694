/*
 * Fires only while the current fragment reported by EventLogger is a BaseVerticalVideoFragmentV2,
 * and logs each check's result.
 */
package com.ss.android.ugc.aweme.tv.agegate.api.trigger

import com.ss.android.ugc.aweme.tv.agegate.api.prediction.LoginPredictionManager
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.feed.fragment.BaseVerticalVideoFragmentV2

class VideoPlayerTrigger : PollingTrigger {
    override fun shouldTrigger(): Boolean {
        // The star projection accepts any type argument, since generic arguments are erased at
        // runtime.
        val onVideoPlayer = EventLogger.getCurrentFragment() is BaseVerticalVideoFragmentV2<*>
        LoginPredictionManager.log("PollingTrigger: onVideoPlayer: $onVideoPlayer")
        return onVideoPlayer
    }

}
