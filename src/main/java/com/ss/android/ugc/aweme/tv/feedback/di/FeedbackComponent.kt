package com.ss.android.ugc.aweme.tv.feedback.di

import androidx.lifecycle.ViewModelProvider
import com.ss.android.ugc.aweme.tv.feedback.ui.FeedbackViewModel

/**
 * The feedback component, written as Dagger generates it from [FeedbackModule]: the api, the
 * repository over it and the Application come from the module (a default module when none is
 * given), and each factory holds one new FeedbackViewModel built from them.
 */
class FeedbackComponent private constructor(private val module: FeedbackModule) :
    FeedbackViewModelFactoryProvider {

    override fun getViewModelFactory(): ViewModelProvider.AndroidViewModelFactory {
        val application = module.provideApplication()
        val viewModel = FeedbackViewModel(module.createRepository(module.provideApi()), application)
        return FeedbackViewModelFactory(viewModel, application)
    }

    class Builder internal constructor() {
        private var module: FeedbackModule? = null

        fun module(module: FeedbackModule): Builder {
            this.module = module
            return this
        }

        fun build(): FeedbackComponent = FeedbackComponent(module ?: FeedbackModule())
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
