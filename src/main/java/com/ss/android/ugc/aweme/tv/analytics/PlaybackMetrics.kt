package com.ss.android.ugc.aweme.tv.analytics

/**
 * Mutable holder. Every field starts at 0 or false until assigned.
 */
internal class PlaybackMetrics {
    var startTime: Long = 0
    var firstFrameTime: Long = 0
    var loadCount = 0
    var prepareTime: Long = 0
    var bufferTime: Long = 0
    var stallTime: Long = 0
    var isFromCache = false
    var isFromPreload = false
    var pauseTime: Long = 0
    var isError = false
    var endTime: Long = 0
    // What PlayerStatsListener tracks per session: the preload share at prepare, the summed play
    // and pause spans, the open buffering and mute intervals (0 = none open), and the address
    // kind and prepare-to-first-frame time at the first frame.
    var preloadPercent: Int = 0
    var playDuration: Long = 0
    var pauseDuration: Long = 0
    var isBuffering = false
    var bufferingStartTime: Long = 0
    var isMuted = false
    var muteStartTime: Long = 0
    var isBytevc1 = false
    var prepareToFirstFrameDuration: Long = 0
}
