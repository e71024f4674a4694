package com.ss.android.ugc.aweme.tv.feedback.model

/**
 * key comes before displayText here, unlike FeedbackCategory.
 */
data class FeedbackOption(
    val key: String,
    val displayText: String,
)
