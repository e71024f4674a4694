package com.ss.android.ugc.aweme.video.preload.model

/**
 * Settings of one preload task: how many seconds of video to fetch and at which priority.
 */
data class PreloadTaskConfig(
    val preloadSeconds: Int = 5,
    val priority: Int = 0,
)
