/*
 * Text sent as the content argument of postFeedback.
 */
package com.ss.android.ugc.aweme.tv.feedback.model

data class SubmittableFeedback(
    val content: String,
)
