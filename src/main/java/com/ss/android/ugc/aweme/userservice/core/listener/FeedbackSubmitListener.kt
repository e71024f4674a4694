package com.ss.android.ugc.aweme.userservice.core.listener

/** Told when a follow made from a feedback (recommendation) surface has been sent. */
fun interface FeedbackSubmitListener {
    fun onFeedbackSubmitted(userId: String?)
}
