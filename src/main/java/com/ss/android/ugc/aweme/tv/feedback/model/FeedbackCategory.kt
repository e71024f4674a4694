package com.ss.android.ugc.aweme.tv.feedback.model

/**
 * display (also read as displayText) comes before key here, unlike FeedbackOption, so mind
 * positional arguments.
 */
data class FeedbackCategory(
    val display: String,
    val key: String,
    val options: List<FeedbackOption>,
) {
    val displayText: String get() = display
}
