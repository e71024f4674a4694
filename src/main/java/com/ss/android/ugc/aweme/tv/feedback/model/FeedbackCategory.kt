package com.ss.android.ugc.aweme.tv.feedback.model

/**
 * displayText comes before key here, unlike FeedbackOption, so mind positional arguments.
 */
data class FeedbackCategory(
    val displayText: String,
    val key: String,
    val options: List<FeedbackOption>,
)
