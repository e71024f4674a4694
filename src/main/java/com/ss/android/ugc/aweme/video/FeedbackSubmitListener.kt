package com.ss.android.ugc.aweme.video

/**
 * How the video is scaled into its view (VideoPlayerConfig.scaleType).
 */
enum class FeedbackSubmitListener {
    Normal,
    CenterCrop,
    FitCenter,
}
