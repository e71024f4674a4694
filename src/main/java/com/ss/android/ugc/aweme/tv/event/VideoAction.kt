package com.ss.android.ugc.aweme.tv.event

/**
 * Actions for controlling video playback.
 */
enum class VideoAction {
    /**
     * Playback commands carried by TvVideoEvent.
     */
    STOP, RESUME, NEXT, PREVIOUS
}
