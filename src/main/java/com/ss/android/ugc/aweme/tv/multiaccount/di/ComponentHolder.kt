/*
 * Builds the multi-account component lazily and only once, using double-checked locking on the
 * volatile field. Later calls return the same instance.
 */
package com.ss.android.ugc.aweme.tv.multiaccount.di

object ComponentHolder {
    @Volatile
    private var component: MultiAccountComponent? = null

    fun getInstance(): MultiAccountComponent {
        return component ?: synchronized(this) {
            component ?: DaggerMultiAccountComponent
                .builder()
                .module(DependencyProvider())
                .build()
                .also { component = it }
        }
    }
}
