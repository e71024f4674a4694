/*
 * Gathers login prediction signals: lifecycle and playback callbacks feed three lazily created
 * trackers, and getParameters reads them into one LoginPredictionParameters snapshot. onResume
 * loads the stored daily view count and onPause saves it, so the count survives restarts.
 */
package com.ss.android.ugc.aweme.tv.agegate.api.prediction

object LoginPrediction {

    private val viewCounter: ViewCounter by lazy { ViewCounter() }
    private val watchTimer: WatchTimer by lazy { WatchTimer() }
    private val videoTracker: VideoTracker by lazy { VideoTracker() }

    fun getParameters() : LoginPredictionParameters {
        return LoginPredictionParameters(
            videoViewedCount = viewCounter.getEverydayCount(),
            appSession = watchTimer.getElapsedTime(),
            currentVideoDuration = videoTracker.getWatchDuration(),
            currentVideoId = videoTracker.getCurrentVideoId()
        )
    }

    fun onResume() {
        viewCounter.load()
    }

    fun onPause() {
        viewCounter.save()
    }

    /**
     * Each call moves the session start time, but the foreground subscription is made only on the
     * first call.
     */
    fun onPlaybackStart(startTime: Long) {
        watchTimer.setStartTime(startTime)
        watchTimer.subscribe()
    }

    fun onVideoChanged(awemeId: String) {
        viewCounter.recordView(awemeId)
        videoTracker.start(awemeId)
    }

    fun resetCounter() {
        viewCounter.reset()
    }
}
