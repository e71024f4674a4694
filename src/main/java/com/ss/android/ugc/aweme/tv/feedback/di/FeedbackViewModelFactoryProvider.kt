/*
 * Exposes the view-model factory provided by the feedback component.
 */
package com.ss.android.ugc.aweme.tv.feedback.di

import androidx.lifecycle.ViewModelProvider

interface FeedbackViewModelFactoryProvider {
    fun getViewModelFactory(): ViewModelProvider.AndroidViewModelFactory
}
