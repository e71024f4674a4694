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
}
