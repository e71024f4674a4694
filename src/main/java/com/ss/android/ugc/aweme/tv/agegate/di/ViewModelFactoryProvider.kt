/*
 * Contract for an object that supplies the age gate's view-model factory.
 */
package com.ss.android.ugc.aweme.tv.agegate.di

import androidx.lifecycle.ViewModelProvider

interface ViewModelFactoryProvider {
    fun provideFactory(): ViewModelProvider.AndroidViewModelFactory
}
