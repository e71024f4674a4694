/*
 * Ignores the requested class and returns the single FeedbackViewModel it was given; an unchecked
 * cast means a wrong type only fails where the result is used.
 */
package com.ss.android.ugc.aweme.tv.feedback.di

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ss.android.ugc.aweme.tv.feedback.ui.FeedbackViewModel

class FeedbackViewModelFactory(
    private val viewModel: FeedbackViewModel,
    application: Application,
) : ViewModelProvider.AndroidViewModelFactory(application) {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return viewModel as T
    }
}
