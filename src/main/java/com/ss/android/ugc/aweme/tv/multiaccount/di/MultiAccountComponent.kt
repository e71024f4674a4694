/*
 * Component contract exposing the ViewModel factory and ProfileRepository; ComponentHolder keeps
 * the single built instance.
 */
package com.ss.android.ugc.aweme.tv.multiaccount.di

import androidx.lifecycle.ViewModelProvider
import com.ss.android.ugc.aweme.tv.multiaccount.repository.ProfileRepository

interface MultiAccountComponent {
    fun getViewModelFactory(): ViewModelProvider.AndroidViewModelFactory

    fun getProfileRepository(): ProfileRepository
}
