package com.ss.android.ugc.aweme.userservice.core

import com.ss.android.ugc.aweme.userservice.core.listener.FeedbackSubmitListener

/** Provides the user service's collaborators; the TV app has no feedback surface to tell. */
object UserServiceModule {
    @JvmStatic
    fun provideFeedbackSubmitListener(): FeedbackSubmitListener = FeedbackSubmitListener { }
}
