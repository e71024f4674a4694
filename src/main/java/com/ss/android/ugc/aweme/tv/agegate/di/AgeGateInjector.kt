/*
 * Holds one process-wide ViewModelFactoryProvider, built from AgeGateDependencies on the first
 * getOrCreate call and reused after that. getInstance returns null until getOrCreate or
 * setInstance has run.
 */
package com.ss.android.ugc.aweme.tv.agegate.di

class AgeGateInjector {
    companion object {
        /**
         * Volatile, so a provider stored inside the lock is visible to threads reading it outside
         * the lock.
         */
        @Volatile
        private var instance: ViewModelFactoryProvider? = null

        @JvmStatic
        fun getInstance(): ViewModelFactoryProvider? {
            return instance
        }

        @JvmStatic
        fun setInstance(provider: ViewModelFactoryProvider) {
            instance = provider
        }

        // Builds the component once, using double-checked locking
        fun getOrCreate(): ViewModelFactoryProvider {
            var viewModelFactoryProvider = getInstance()
            if (viewModelFactoryProvider == null) {
                synchronized(this) {
                    // Read again under the lock, because another thread may have built the
                    // provider since the first check.
                    viewModelFactoryProvider = getInstance()
                    if (viewModelFactoryProvider == null) {
                        viewModelFactoryProvider =
                            AgeGateComponent.builder().dependencies(AgeGateDependencies)
                                .build()
                        setInstance(viewModelFactoryProvider!!)
                    }
                }
            }
            return viewModelFactoryProvider!!
        }
    }
}
