/*
 * Hands out one prebuilt AccountSwitchViewModel whatever class is requested. Because the cast is
 * unchecked, asking for any other ViewModel type fails only where the result is used.
 */
package com.ss.android.ugc.aweme.tv.multiaccount.di

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ss.android.ugc.aweme.tv.multiaccount.ui.AccountSwitchViewModel

class MultiAccountViewModelFactory(
    private val viewModel: AccountSwitchViewModel,
    application: Application
) : ViewModelProvider.AndroidViewModelFactory(application) {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return viewModel as T
    }
}
