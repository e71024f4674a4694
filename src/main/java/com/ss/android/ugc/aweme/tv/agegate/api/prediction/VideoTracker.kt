/*
 * Remembers which video was started and when, and reports these only while that video is still the
 * current one in MainTvActivity's view model.
 */
package com.ss.android.ugc.aweme.tv.agegate.api.prediction

import com.ss.android.ugc.aweme.tv.feed.MainTvActivity

class VideoTracker {

    private var videoId: String? = null
    private var startTime: Long? = null

    fun start(videoId: String) {
        this.videoId = videoId
        startTime = LoginPredictionManager.currentTimeMillis()
    }

    fun getCurrentVideoId(): String {
        // When no current video is known, or the current video differs from the started one, the
        // getters return an empty id and zero duration.
        val currentAid = currentAid() ?: return ""
        if (currentAid != videoId) return ""
        return videoId ?: ""
    }

    fun getWatchDuration(): Long {
        val currentAid = currentAid() ?: return 0
        if (currentAid != videoId) return 0
        val startTime = startTime ?: return 0
        // Wall-clock milliseconds since start, e.g. started at 1000 and read at 4000 gives 3000.
        return LoginPredictionManager.currentTimeMillis() - startTime
    }

    private fun currentAid() = MainTvActivity.getViewModel()?.awemeLiveData?.value?.aid

}
