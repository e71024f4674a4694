package com.ss.android.ugc.aweme.tv.feedback.model

/**
 * key comes before display (also read as displayText) here, unlike FeedbackCategory.
 */
data class FeedbackOption(
    val key: String,
    val display: String,
) {
    val displayText: String get() = display
}
