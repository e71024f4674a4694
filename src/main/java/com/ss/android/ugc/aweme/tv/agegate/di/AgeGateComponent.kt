package com.ss.android.ugc.aweme.tv.agegate.di

import androidx.lifecycle.ViewModelProvider
import com.ss.android.ugc.aweme.tv.agegate.ui.AgeGateViewModel

/**
 * The age gate's object graph, written by hand in the form of the multi-account component: built
 * once by AgeGateInjector from AgeGateDependencies, it hands out a factory of a new
 * AgeGateViewModel wired with the providers' collaborators.
 */
class AgeGateComponent private constructor(
    private val dependencies: AgeGateDependencies
) : ViewModelFactoryProvider {

    override fun provideFactory(): ViewModelProvider.AndroidViewModelFactory {
        val application = dependencies.provideApplication()
        val viewModel = AgeGateViewModel(
            application,
            dependencies.provideAgeGateRepo(),
            dependencies.provideAgeGateSettings(),
            dependencies.provideUtils(),
            dependencies.provideSecurity(),
            dependencies.provideAgeGateConfig(),
            dependencies.providePerfTracker(),
        )
        return AgeGateViewModelFactory(viewModel, application)
    }

    class Builder internal constructor() {
        private var dependencies: AgeGateDependencies? = null

        fun dependencies(dependencies: AgeGateDependencies): Builder {
            this.dependencies = dependencies
            return this
        }

        fun build(): ViewModelFactoryProvider =
            AgeGateComponent(checkNotNull(dependencies) { "AgeGateDependencies must be set" })
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
