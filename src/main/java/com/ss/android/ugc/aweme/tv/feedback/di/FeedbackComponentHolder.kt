/*
 * Lazily builds one FeedbackComponent with a FeedbackModule and hands it out as the
 * FeedbackViewModelFactoryProvider, checking the field again inside a lock on the companion.
 */
package com.ss.android.ugc.aweme.tv.feedback.di

class FeedbackComponentHolder {
    companion object {
        private var componentInstance: FeedbackViewModelFactoryProvider? = null

        fun getComponentInstance(): FeedbackViewModelFactoryProvider {
            return componentInstance ?: synchronized(this) {
                componentInstance ?: FeedbackComponent.builder().module(FeedbackModule()).build().also {
                    componentInstance = it
                }
            }
        }
    }
}
