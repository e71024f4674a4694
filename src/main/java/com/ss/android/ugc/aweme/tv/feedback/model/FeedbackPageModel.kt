/*
 * Feedback categories, each holding its own selectable options.
 */
package com.ss.android.ugc.aweme.tv.feedback.model

data class FeedbackPageModel(
    val categories: List<FeedbackCategory>,
)
